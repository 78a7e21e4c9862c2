/*
 * Edits one conversation's friend name, status text and profile picture, then returns the edited
 * Conversation and its list position to the launching activity. Both arrive in the launching
 * intent and are shown by bind. Tapping the picture opens a gallery pick, whose result goes on to
 * CropActivity. The cropped bitmap comes back through Welledor.bitmap, is scaled, cut square and
 * written as a PNG under external storage. On save, that file's path becomes the conversation's
 * picture, and save is refused until such a file exists.
 */
package welledor.fakechat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class CreateNewChat extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the gallery pick; the crop step uses 102.
     */
    private static final int SELECT_SINGLE_PICTURE = 101;
    private Matrix matrix;
    public static final String IMAGE_TYPE = "image/*";

    private Bitmap myBitmap;
    private ImageView userPic;
    /**
     * Rotation in degrees, applied in onActivityResult only when above 0. Nothing in this class
     * assigns it, so it keeps the default 0.
     */
    private int orientation;
    public Conversation conversation;

    public int position;
    /**
     * Path of the current profile picture; addConversation returns a result only when this names
     * an existing file.
     */
    private File imageFile;
    private TextInputLayout input_layout_name, input_layout_status;
    private TextView tv_save, tv_cancle;
    private EditText nameEdit, statusEdit;

    private void bind() {
        Intent intent = getIntent();
        // The intent must carry a Serializable conversation, since the name and status fields
        // below are filled from it.
        conversation = (Conversation) intent.getSerializableExtra("conversation");
        // Defaults to 0 and is handed back unchanged in the result.
        position = intent.getIntExtra("position", 0);


        userPic = findViewById(R.id.userPic);
        userPic.setOnClickListener(this);
        input_layout_name = findViewById(R.id.input_layout_name);
        input_layout_status = findViewById(R.id.input_layout_status);
        nameEdit = findViewById(R.id.nameEdit);
        statusEdit = findViewById(R.id.statusEdit);
        nameEdit.setText(conversation.getFriendName());
        statusEdit.setText(conversation.getLastSeen());

        if (conversation.getUserPictureUrl() != null) {
            imageFile = new File(conversation.getUserPictureUrl());

            if (imageFile.exists()) {

                myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                // A file that can't be decoded falls back to the bundled avatar.
                if (myBitmap == null) myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);

                //////////  Crop Picture ////////////
                if (myBitmap.getWidth() > myBitmap.getHeight()) {
                    // Landscape: keeps a centered square as tall as the image. For example,
                    // 800x600 gives an x offset of 100 and a 600x600 square.
                    myBitmap = Bitmap.createBitmap(
                            myBitmap,
                            (myBitmap.getWidth() - myBitmap.getHeight()) / 2,
                            0,
                            myBitmap.getHeight(),
                            myBitmap.getHeight()
                    );
                } else if (myBitmap.getWidth() < myBitmap.getHeight()) {

                    // Portrait: the same centering on the vertical axis. For example, 600x900
                    // gives a y offset of 150 and a 600x600 square.
                    myBitmap = Bitmap.createBitmap(
                            myBitmap,
                            0,
                            (myBitmap.getHeight() - myBitmap.getWidth()) / 2,
                            myBitmap.getWidth(),
                            myBitmap.getWidth()
                    );
                }
                ////////////  Crop Picture Finish   ///////////

            } else {
                myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
            }
        } else myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);

        // The bitmap's own width as the corner radius makes the square picture round.
        userPic.setImageBitmap(ImageHelper.getRoundedCornerBitmap(myBitmap, myBitmap.getWidth()));


        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_chat);
        bind();

    }

    /**
     * Back does nothing here, so the screen closes only through save or cancel.
     */
    @Override
    public void onBackPressed() {

        // Disable Backpress Button
    }

    /**
     * Reads the stored rotation for a media URI and returns 0 when the resolver gives no cursor or
     * no row.
     */
    public static int getOrientation(Context context, Uri photoUri) {
        String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cursor = context.getContentResolver().query(photoUri,
                projection, null, null, null);

        if (cursor == null) {
            return 0;
        }

        // Only the first row is read, and only its orientation column; the DATA column in the
        // projection is not used.
        int degrees = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(projection[1])) : 0;
        cursor.close();
        return degrees;

    }

    @SuppressLint("WrongConstant")
    public void addConversation() {


        // Without an existing picture file the edit is refused with a toast and the activity stays
        // open.
        if (imageFile != null && imageFile.exists()) {

            conversation.setFriendName(nameEdit.getText().toString());
            conversation.setLastSeen(statusEdit.getText().toString());
            conversation.setUserPictureUrl(imageFile.getPath());

            Intent data = new Intent();
            data.putExtra("conversation", conversation);
            data.putExtra("position", position);
            // The caller gets the edited conversation and the original position under the same
            // extra names it passed in.
            setResult(RESULT_OK, data);

            finish();
        } else {
            Toast.makeText(this, "Please Add Profile Image!", 2000).show();
        }

    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    @SuppressLint({"MissingSuperCall", "LongLogTag"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SELECT_SINGLE_PICTURE) {
            Uri selectedImage = data.getData();
            // A picked image is handed to CropActivity, which leaves its result in Welledor.bitmap
            // rather than in the result intent.
            Intent cropIntent = new Intent(this, CropActivity.class);
            cropIntent.putExtra("image_Uri", selectedImage.toString());
            startActivityForResult(cropIntent, 102);

        }
        // Runs after CropActivity finishes with RESULT_OK, which it sets only after storing
        // Welledor.bitmap.
        if (requestCode == 102 && resultCode == RESULT_OK) {

            myBitmap = Welledor.bitmap;

            // Scaled to 500x500 regardless of aspect ratio; CropActivity crops square, so this
            // mostly changes only the size.
            myBitmap = Bitmap.createScaledBitmap(myBitmap, 500, 500, false);

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

            if (orientation > 0) {
                matrix = new Matrix();
                matrix.postRotate(orientation);

                myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
            }

            // With a 500x500 bitmap neither branch runs; they only come into play if the rotation
            // above changed the shape.
            if (myBitmap.getWidth() > myBitmap.getHeight()) {
                myBitmap = Bitmap.createBitmap(
                        myBitmap,
                        (myBitmap.getWidth() - myBitmap.getHeight()) / 2,
                        0,
                        myBitmap.getHeight(),
                        myBitmap.getHeight()
                );
            } else if (myBitmap.getWidth() < myBitmap.getHeight()) {

                myBitmap = Bitmap.createBitmap(
                        myBitmap,
                        0,
                        (myBitmap.getHeight() - myBitmap.getWidth()) / 2,
                        myBitmap.getWidth(),
                        myBitmap.getWidth()
                );
            }


            // Makes sure the WhatsChat folder exists before a file is created inside it.
            imageFile = new File(Environment.getExternalStorageDirectory(), "WhatsChat");
            if (!imageFile.exists()) imageFile.mkdirs();
            // A random file name, so each new edit gets a separate file and none is written over.
            imageFile = new File(Environment.getExternalStorageDirectory(), "WhatsChat/WhatsChat_" + UUID.randomUUID() + ".png");
            // userPic shows the new bitmap below even if this write fails; only the file check in
            // addConversation notices the failure.
            saveUserPicture(myBitmap, imageFile);
            userPic.setImageBitmap(ImageHelper.getRoundedCornerBitmap(myBitmap, myBitmap.getWidth()));


        }


    }

    /**
     * Write failures are printed and the file is deleted, so addConversation's exists() check
     * refuses a picture that was not written.
     */
    public void saveUserPicture(Bitmap a_bitmap, File a_file) {
        FileOutputStream l_out = null;
        try {
            l_out = new FileOutputStream(a_file);
            // compress returning false is handled the same way as an exception: the partial file
            // is removed.
            if (!a_bitmap.compress(Bitmap.CompressFormat.PNG, 100, l_out)) {
                a_file.delete();
            }
        } catch (Exception pError) {
            pError.printStackTrace();
            a_file.delete();
        } finally {
            try {
                if (l_out != null) {
                    // Closing in finally releases the stream on both the success and failure
                    // paths.
                    l_out.close();
                }
            } catch (IOException pError) {
                pError.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FrameLayout banner_container = findViewById(R.id.banner_container);


        // onResume runs on every return to the screen, so the child count check keeps it to one
        // Banner.
        if (banner_container != null && banner_container.getChildCount() < 1) {

            banner_container.addView(new Banner(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                addConversation();
                break;
            case R.id.tv_cancle:
                // Finishing without setResult hands the caller RESULT_CANCELED, so the
                // conversation is left unedited.
                finish();
                break;


            case R.id.userPic:
                // The picked image comes back in onActivityResult under SELECT_SINGLE_PICTURE.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, SELECT_SINGLE_PICTURE);
                break;

        }
    }
}
