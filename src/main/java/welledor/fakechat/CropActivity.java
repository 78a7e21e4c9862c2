/*
 * Loads the picked image, lets the user adjust a square crop and rotate it in 90-degree steps. On
 * done it stores a cropped bitmap no larger than the screen in the shared Welledor.bitmap and
 * finishes with RESULT_OK. bindViews must run in onCreate before mCropView is used. Back, or an
 * image that fails to load, closes it without setting a result.
 */
package welledor.fakechat;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user square-crop and rotate the image whose URI string arrives as image_Uri, then hands
 * the result back through Welledor.bitmap.
 */
public class CropActivity extends AppCompatActivity {
private CropImageView mCropView;
  private Uri selectedImage;
  private void bindViews() {
        mCropView = findViewById(R.id.cropImageView);
        findViewById(R.id.iv_done).setOnClickListener(btnListener);
        findViewById(R.id.Iv_back).setOnClickListener(btnListener);

        findViewById(R.id.buttonRotateLeft).setOnClickListener(btnListener);

        findViewById(R.id.buttonRotateRight).setOnClickListener(btnListener);

    }

    /**
     * A single listener serves the four buttons, told apart by view id.
     */
    private final View.OnClickListener btnListener = new View.OnClickListener() {
        public ProgressDialog progressDialog;

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.iv_done:
                    saveImage();
                    // falls through to close the screen

                case R.id.Iv_back:
                    onBackPressed();
                    break;

                case R.id.buttonRotateLeft:
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;

                case R.id.buttonRotateRight:
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;


            }
        }
    };
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
  @Override
  public void onBackPressed() {
    super.onBackPressed();

  }

  @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        bindViews();
    // Square mode, matching the square picture CreateNewChat goes on to scale and save.
    mCropView.setCropMode(CropImageView.CropMode.SQUARE);
       // image_Uri must be present; it holds the string form of the picked URI.
       selectedImage = Uri.parse(getIntent().getStringExtra("image_Uri"));
       InputStream imageStream = null;

          try {
              // On a missing file imageStream stays null; decodeStream then gives null and the
              // check below closes the screen.
              imageStream = getContentResolver().openInputStream(selectedImage);
          } catch (FileNotFoundException e) {
              e.printStackTrace();
          }

          Bitmap myBitmap = BitmapFactory.decodeStream(imageStream);
          if (imageStream != null) {
              try {
                  imageStream.close();
              } catch (IOException e) {
                  e.printStackTrace();
              }
          }
          // An image that can't be read closes the screen with no result.
          if (myBitmap == null) {
              finish();
              return;
          }

      mCropView.setImageBitmap(myBitmap);


    }

   public void saveImage(){

       Welledor.bitmap
            = mCropView.getCroppedBitmap();

    Display display = getWindowManager().getDefaultDisplay();
     // Display size in pixels, used as the upper bound for the saved bitmap.
     int screenWidth = display.getWidth();
     int screenHeight  = display.getHeight();

    // Portrait case: fit the height first, then the width. For example, on a 1080x1920 screen a
    // 1500x3000 crop becomes 960x1920, and the width check is skipped.
    if(Welledor.bitmap.getHeight() > Welledor.bitmap.getWidth()){
      if(Welledor.bitmap.getHeight() > screenHeight){
        Welledor.bitmap
                 = Bitmap.createScaledBitmap(Welledor.bitmap,
                Welledor.bitmap.getWidth() * screenHeight / Welledor.bitmap.getHeight(),
                screenHeight, false);
     }

      if(Welledor.bitmap.getWidth() > screenWidth){
         Welledor.bitmap
                 = Bitmap.createScaledBitmap(Welledor.bitmap,
                screenWidth,
                Welledor.bitmap.getHeight() * screenWidth / Welledor.bitmap.getWidth(),
                false);
      }
    }else{
      // Landscape or square case: fit the width first, then the height. For example, on a
      // 1080x1920 screen a 2160x2160 crop becomes 1080x1080.
      if(Welledor.bitmap.getWidth() > screenWidth){
         Welledor.bitmap
                 = Bitmap.createScaledBitmap(Welledor.bitmap,
                screenWidth,
                Welledor.bitmap.getHeight() * screenWidth / Welledor.bitmap.getWidth(),
                false);
      }

    if(Welledor.bitmap.getHeight() > screenHeight){
         Welledor.bitmap
                 = Bitmap.createScaledBitmap(Welledor.bitmap,
                Welledor.bitmap.getWidth() * screenHeight / Welledor.bitmap.getHeight(),
                screenHeight, false);
      }
   }

    // Must follow the assignment above, since the caller reads Welledor.bitmap on RESULT_OK.
    setResult(RESULT_OK);

    finish();
  }
}
