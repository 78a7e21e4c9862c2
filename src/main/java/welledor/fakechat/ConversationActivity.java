/*
 * Shows one chat conversation passed in by the launching intent, lets the user add text and
 * picture messages on either side, and returns the edited conversation with its list position as
 * the activity result. onCreate fills the header from the conversation and builds the adapter over
 * the msgs list. Each send button or picture result adds to msgs, refreshes the adapter and
 * rewrites the stored message rows through the static databases on ChatsTabFragment. Tapping the
 * header opens CreateNewChat, and its result replaces the conversation object. The emoji panel,
 * bubbleState and the static accessors share the activity's fields with the anonymous listeners.
 */
package welledor.fakechat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;

/**
 * The emoji fragment placed in the emojicons container calls back through the two emoji
 * interfaces, which feed the message box; the list item listener is registered but its method does
 * nothing.
 */
public class ConversationActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener{

    private ListView listView;
    private ImageView cameraImageView;
    private ImageView inputCorner;
    private ImageView msgAuthorBubble;
    private ImageView attachmentImageView;
    private EmojiconEditText messageEditText;
    private TextView userNameTextView;
    private TextView lastSeenTextView;
    private ImageView sendButton;
    private ImageView sendButtonwhite;
    private LinearLayout titleLayout;
    private ImageView emojiToggleImageView;
    private ImageView backArrow;
    private ImageView userPicture;
    private FrameLayout emojicons;
    /**
     * Deserialized from the launching intent and sent back as the result; it is replaced as a
     * whole when the edit screen returns.
     */
    private Conversation conversation;
    /**
     * Message list shown by the adapter; onCreate points it at the conversation's saved list
     * whenever that list is not null.
     */
    private ArrayList<Msg> msgs;
    private ConversationAdapter adapter;
    /**
     * Holds the output folder first, then the final picture file whose path goes into the new
     * message.
     */
    private File outputFile;
    /**
     * File the camera is told to write to; the CAMERA_REQUEST branch reads the picture back from
     * here, not from the result intent.
     */
    private Uri photoUri;
    private Bitmap yourSelectedImage;

    /**
     * Read once in onCreate; its layout direction picks the mirrored arrow and bubble images.
     */
    private Configuration config;

    private Bitmap myBitmap;

    private Matrix matrix;

    private int orientation;

    /**
     * Request codes that onActivityResult switches on to tell the gallery, edit and camera results
     * apart.
     */
    private static final int ADD_PIC_MSG = 500;
    private static final int EDIT_TITLE = 300;
    private static final int CAMERA_REQUEST = 1000;


    /**
     * Scratch sizes for the resize step, overwritten for each picture.
     */
    private int inWidth;
    private int inHeight;
    private  int outWidth;
    private  int outHeight;
    /**
     * Index passed in by the caller, 0 if absent, handed back unchanged so the caller can tell
     * which entry to replace.
     */
    private int conversationPosition;

    /**
     * Side for the next picture message: the start value 1 gives type 3, and 0 gives type 2;
     * setNextMessageAuthor flips it. Text messages ignore it and take their type from the send
     * button used.
     */
    public int bubbleState=1;


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        msgs=new ArrayList<Msg>();

        SharedPreferences db=getSharedPreferences("prank", MODE_PRIVATE);
        // The loader view is hidden when "advs" is 1, which is also the value used when the key
        // was never stored.
        if(db.getInt("advs",1)==1){
            findViewById(R.id.loader).setVisibility(View.GONE);
        }
        config = getResources().getConfiguration();

        conversation= (Conversation) getIntent().getSerializableExtra("conversation");
        Log.e("conversion",conversation.id+conversation.getFriendName()+"::"+conversation.getLastSeen());
        conversationPosition=getIntent().getIntExtra("position",0);
        emojicons = findViewById(R.id.emojicons);
        // The emoji fragment is attached first and the panel then hidden, so it is ready when the
        // toggle opens it.
        setEmojiconFragment(false);
        emojicons.setVisibility(View.GONE);
        backArrow = findViewById(R.id.backArrow);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                backArrow.setImageResource(R.drawable.back_arrow_right);
            }
        }
        // Leaves the same way as the second branch of onBackPressed: msgs are copied into the
        // conversation so the returned object carries them. Unlike the back key, it does not first
        // close an open emoji panel.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // update conversation msgs
                getConversation(ConversationActivity.this).setMessages(getMsgs(ConversationActivity.this));
                Intent resultIntent=new Intent();
                resultIntent.putExtra("conversation",getConversation(ConversationActivity.this));
                resultIntent.putExtra("position",getConversationPosition(ConversationActivity.this));
                ConversationActivity.this.setResult(RESULT_OK,resultIntent);
                ConversationActivity.this.finish();
            }
        });

        messageEditText = findViewById(R.id.messageEditText);
        sendButton = findViewById(R.id.sendButton);
        sendButtonwhite = findViewById(R.id.sendButtonwhite);
        titleLayout = findViewById(R.id.titleLayout);
        userNameTextView = findViewById(R.id.userNameTextView);
        lastSeenTextView = findViewById(R.id.lastSeenTextView);
        userPicture = findViewById(R.id.userPicture);

        lastSeenTextView.setSelected(true);

        listView = findViewById(R.id.listView);
        emojiToggleImageView = findViewById(R.id.emojiToggleImageView);
        msgAuthorBubble = findViewById(R.id.msgAuthorBubble);
        cameraImageView = findViewById(R.id.cameraImageView);
        attachmentImageView = findViewById(R.id.AttacjmentImageView);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                msgAuthorBubble.setImageResource(R.drawable.white_bubble_right);
            }
        }
        userNameTextView.setText(conversation.getFriendName());
        lastSeenTextView.setText(conversation.getLastSeen());
        // The avatar falls back to the bundled image when the path is null, the file is missing or
        // decoding fails, then is cut to a centred square. Example: 800x600 gives x offset
        // (800-600)/2 = 100 and a 600x600 crop; 600x800 gives y offset 100.
        if (conversation.getUserPictureUrl() != null) {
            File imgFile = new File(conversation.getUserPictureUrl());

            if (imgFile.exists()) {
                myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                if (myBitmap == null) myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
                if(myBitmap.getWidth()>myBitmap.getHeight()){
                    myBitmap = Bitmap.createBitmap(myBitmap, (myBitmap.getWidth()-myBitmap.getHeight())/2, 0, myBitmap.getHeight(), myBitmap
                            .getHeight());
                }else if(myBitmap.getWidth()<myBitmap.getHeight()){
                    myBitmap = Bitmap.createBitmap(myBitmap, 0, (myBitmap.getHeight()-myBitmap.getWidth())/2, myBitmap.getWidth(), myBitmap
                            .getWidth());
                }
            }else{
                myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
            }
        }else{
            myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
        }

        userPicture.setImageBitmap(ImageHelper.getRoundedCornerBitmap(myBitmap, myBitmap.getWidth()));


        //handle empty status: hide the viewer
        if (conversation.getLastSeen().length() == 0) {
            lastSeenTextView.setVisibility(View.GONE);
        } else {
            lastSeenTextView.setVisibility(View.VISIBLE);
        }


        // Tapping the text box only hides the emoji panel.
        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEmojicons(ConversationActivity.this).setVisibility(View.GONE);
            }
        });

        // Empty text is ignored. The new message gets type 0 and is added before
        // notifyDataSetChanged so the list redraws with it; it is then saved, and only after that
        // is the box cleared.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("send msg","msg sent :: "+getMessageEditText(ConversationActivity.this).getText().toString());
                if (getMessageEditText(ConversationActivity.this).getText().toString().length() > 0) {
                    Msg msg = new Msg();

                    msg.setMessage(getMessageEditText(ConversationActivity.this).getText().toString());
                    msg.setType(0);
                    getMsgs(ConversationActivity.this).add(msg);
                    Log.e("send msg","msg sent :: "+msg.getMessage());
                    getAdapter(ConversationActivity.this).notifyDataSetChanged();
                    updateConversationMessagesSQL();
                    getMessageEditText(ConversationActivity.this).setText("");


                }
            }
        });

        // Same steps as the other send button, but the message gets type 1.
        sendButtonwhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("send msg","msg sent :: "+getMessageEditText(ConversationActivity.this).getText().toString());
                if (getMessageEditText(ConversationActivity.this).getText().toString().length() > 0) {
                    Msg msg = new Msg();

                    msg.setMessage(getMessageEditText(ConversationActivity.this).getText().toString());
                    msg.setType(1);
                    getMsgs(ConversationActivity.this).add(msg);
                    Log.e("send msg","msg sent :: "+msg.getMessage());
                    getAdapter(ConversationActivity.this).notifyDataSetChanged();
                    updateConversationMessagesSQL();
                    getMessageEditText(ConversationActivity.this).setText("");


                }
            }
        });

        // With no saved path the background view keeps whatever the layout gives it.
        if (conversation.getBackgroundImageUrl() != null) {
            ImageView bg = findViewById(R.id.bg);
            Drawable wallpaper = Drawable.createFromPath(conversation.getBackgroundImageUrl());
            bg.setImageDrawable(wallpaper);
        } else {
            Log.d("ChatBg", "no saved background");
        }


        // Opens CreateNewChat with the current conversation and position; the edited copy comes
        // back under EDIT_TITLE.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CreateNewChat.class);
                intent.putExtra("conversation",getConversation(ConversationActivity.this));
                intent.putExtra("position",getConversationPosition(ConversationActivity.this));
                startActivityForResult(intent, EDIT_TITLE);
            }
        });

        // Removes row separators; item clicks go to the empty onItemClick.
        listView.setDivider(null);
        listView.setOnItemClickListener(this);

        if (conversation.getMessages() != null) {
            //load previous msgs
            msgs = conversation.getMessages();
        }
        // Created after msgs has its final value, since a later reassignment of msgs would not
        // reach an adapter built on the earlier list.
        adapter = new ConversationAdapter(getApplicationContext(), msgs);
        listView.setAdapter(adapter);

    }

    /**
     * Puts a fresh emoji fragment into the emojicons container; false asks the library for its own
     * emoji images rather than the system ones.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the chosen emoji into the message box.
        EmojiconsFragment.input(messageEditText, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Deletes from the message box as the library's backspace does.
        EmojiconsFragment.backspace(messageEditText);
    }


    @Override
    public void onPause() {
        // Copies msgs into the conversation before saving so the stored rows match the list on
        // screen; onStop repeats this, so leaving the screen saves twice.
        conversation.setMessages(msgs);
        updateConversationMessagesSQL();
        super.onPause();
    }

    @Override
    public void onStop() {
        conversation.setMessages(msgs);
        updateConversationMessagesSQL();
        super.onStop();
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // The first back press only closes an open emoji panel and resets its icon; the next
        // returns the conversation and position as RESULT_OK and finishes, and the onPause and
        // onStop that follow write the messages to storage.
        messageEditText.clearFocus();
        if (emojicons.getVisibility() == View.VISIBLE) {
            emojicons.setVisibility(View.GONE);
            emojiToggleImageView.setImageResource(R.drawable.smiley);
        } else {
            //get out
            // update conversation msgs
            conversation.setMessages(msgs);
            Intent resultIntent=new Intent();
            resultIntent.putExtra("conversation",conversation);
            resultIntent.putExtra("position",conversationPosition);
            setResult(RESULT_OK,resultIntent);
            finish();
        }

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @SuppressLint({"WrongConstant", "MissingSuperCall"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on RESULT_OK; the first two read the result intent, while the
        // camera branch reads from photoUri.
        switch (requestCode) {
            case EDIT_TITLE:
                if (resultCode == RESULT_OK) {
                    Conversation updates = (Conversation) data.getSerializableExtra("conversation");
                    int position=data.getIntExtra("position",0);

                    //update name status pic
                    userNameTextView.setText(updates.getFriendName());
                    lastSeenTextView.setText(updates.getLastSeen());

                        // The avatar is reloaded from the returned conversation, so it shows the
                        // picture chosen in this edit.
                        if (updates.getUserPictureUrl() != null) {
                            // Same load, fallback and square crop as in onCreate.
                            File imgFile = new File(updates.getUserPictureUrl());
                            if (imgFile.exists()) {
                                myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                                if (myBitmap == null) myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
                                if (myBitmap.getWidth() > myBitmap.getHeight()) {
                                    myBitmap = Bitmap.createBitmap(myBitmap, (myBitmap.getWidth() - myBitmap.getHeight()) / 2, 0, myBitmap.getHeight(), myBitmap
                                            .getHeight());
                                } else if (myBitmap.getWidth() < myBitmap.getHeight()) {
                                    myBitmap = Bitmap.createBitmap(myBitmap, 0, (myBitmap.getHeight() - myBitmap.getWidth()) / 2, myBitmap.getWidth(), myBitmap
                                            .getWidth());
                                }
                            } else {
                                myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
                            }
                        } else {
                            myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
                        }

                        userPicture.setImageBitmap(ImageHelper.getRoundedCornerBitmap(myBitmap, myBitmap.getWidth()));

                    //handle empty status: hide the viewer
                    if (updates.getLastSeen().length() == 0) {
                        lastSeenTextView.setVisibility(View.GONE);
                    } else {
                        lastSeenTextView.setVisibility(View.VISIBLE);
                    }
                    //set the conversation
                    conversation=updates;
                    updateConversationSQL();

                }
                break;
            case ADD_PIC_MSG:
                if (resultCode == RESULT_OK) {
                    Uri targetUri = data.getData();
                    try {

                        // If the URI cannot be opened or read, the IOException is logged and no
                        // message is added.
                        InputStream pictureStream = getContentResolver().openInputStream(targetUri);
                        yourSelectedImage = BitmapFactory.decodeStream(pictureStream);
                        pictureStream.close();
                        // An undecodable stream ends the branch with nothing added; the stream is
                        // already closed at this point.
                        if (yourSelectedImage == null) {
                            break;
                        }

                        // Rotation comes from the media store, e.g. 90 turns a 4000x3000 decode
                        // into 3000x4000, so the resize step sees the turned sizes.
                        orientation = getOrientation(getApplicationContext(), targetUri);
                        if (orientation > 0) {
                            matrix = new Matrix();
                            matrix.postRotate(orientation);

                            yourSelectedImage = Bitmap.createBitmap(yourSelectedImage, 0, 0, yourSelectedImage.getWidth(), yourSelectedImage.getHeight(), matrix,
                                    true);
                        }


                        // Example: 3000x4000 takes the else branch, giving outHeight 960 and
                        // outWidth 960*3000/4000 = 720. A square goes to 960x960, and smaller
                        // inputs are enlarged, e.g. 480x320 becomes 960x640.
                        inWidth = yourSelectedImage.getWidth();
                        inHeight = yourSelectedImage.getHeight();

                        // scale down so the longer side is 960 px
                        if (inWidth > inHeight) {
                            outWidth = 960;
                            outHeight = ((outWidth * inHeight) / inWidth);
                        } else {
                            outHeight = 960;
                            outWidth = ((outHeight * inWidth) / inHeight);
                        }

                        // Filtering is off, so pixels are sampled without smoothing.
                        yourSelectedImage = Bitmap.createScaledBitmap(yourSelectedImage, outWidth, outHeight, false);


                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 40, bos);

                        // The folder is created on first use so the file below can be opened
                        // inside it.
                        outputFile = new File(Environment.getExternalStorageDirectory(),
                                "WhatsChat");
                        if (!outputFile.exists()) {
                            outputFile.mkdirs();
                        }
                        // A random file name, so no picture of this or an earlier run is written over.
                        outputFile = new File(Environment.getExternalStorageDirectory(),
                                "WhatsChat/WhatsChat_" +(UUID.randomUUID())+ ".png");
                        //save the bitmap
                        saveUserPicture(yourSelectedImage, outputFile);


                        // add the picture as a message
                        Msg msg = new Msg();
                        // Picture messages carry empty text and the saved file's path; the type
                        // follows bubbleState, so the start value 1 gives 3.
                        msg.setMessage("");
                        msg.setPicture(outputFile.getPath());
                        msg.setType(bubbleState!=0?3:2);
                        msgs.add(msg);

                        adapter.notifyDataSetChanged();
                        // Saved after the adapter is notified, with the same storage rules as text
                        // messages.
                        updateConversationMessagesSQL();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    try {
                        // If loading fails, the error is logged and no message is added.
                        yourSelectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);

                    } catch (IOException e) {
                        e.printStackTrace();
                        yourSelectedImage = null;
                    }
                    if (yourSelectedImage == null) {
                        break;
                    }

                    // Same resize, save and message steps as the gallery branch, without the
                    // rotation step.
                    inWidth = yourSelectedImage.getWidth();
                    inHeight = yourSelectedImage.getHeight();

                    // scale down so the longer side is 960 px
                    if (inWidth > inHeight) {
                        outWidth = 960;
                        outHeight = ((outWidth * inHeight) / inWidth);
                    } else {
                        outHeight = 960;
                        outWidth = ((outHeight * inWidth) / inHeight);
                    }

                    yourSelectedImage = Bitmap.createScaledBitmap(yourSelectedImage, outWidth, outHeight, false);


                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 40, bos);

                    outputFile = new File(Environment.getExternalStorageDirectory(),
                            "WhatsChat");
                    if (!outputFile.exists()) {
                        outputFile.mkdirs();
                    }
                    outputFile = new File(Environment.getExternalStorageDirectory(),
                            "WhatsChat/WhatsChat_" +(UUID.randomUUID())+ ".png");
                    //save the bitmap
                    saveUserPicture(yourSelectedImage, outputFile);

                    // add the picture as a message
                    Msg msg = new Msg();
                    msg.setMessage("");
                    msg.setPicture(outputFile.getPath());
                    msg.setType(bubbleState!=0?3:2);
                    msgs.add(msg);

                    adapter.notifyDataSetChanged();
                    updateConversationMessagesSQL();


                }
                break;
        }
    }

    /**
     * Returns the rotation in degrees for the image at photoUri, or 0 when the query gives no
     * cursor or no row.
     */
    public static int getOrientation(Context context, Uri photoUri) {
        // Only the orientation column is read below; there is no selection, so the URI alone picks
        // the row.
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION},
                null
                , null, null);
        if (cursor == null) {
            return 0;
        }

        // Reads the first row only. A null or empty cursor counts as no rotation.
        int degrees = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)) : 0;
        cursor.close();
        return degrees;
    }

    /**
     * Writes the bitmap as PNG, a lossless format that ignores the quality value of 100. Errors
     * are logged, not thrown, so the caller still adds a message with this path. The stream is
     * closed in finally whether or not compression worked.
     */
    public void saveUserPicture(final Bitmap finalBitmap, File outputFile) {

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outputFile);

            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void addPictureMsg(View v) {
            // The chosen image comes back to onActivityResult under ADD_PIC_MSG.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, ADD_PIC_MSG);
    }

    /**
     * Flips bubbleState and swaps the preview bubble. Below API 17 neither happens. Trace, left to
     * right: state 1 gives green_bubble_right and 0; the next tap gives white_bubble_left and 1.
     * Right to left uses the mirrored images.
     */
    public void setNextMessageAuthor(View v){
        //switch the side the next message is sent from

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            Log.e("layout direction ","layout ##"+config.getLayoutDirection());
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {

                if(bubbleState==0){
                    msgAuthorBubble.setImageResource(R.drawable.white_bubble_right);
                    bubbleState=1;
                }else{
                    msgAuthorBubble.setImageResource(R.drawable.green_bubble_left);
                    bubbleState=0;
                }
            }else{
                if(bubbleState==0){
                    msgAuthorBubble.setImageResource(R.drawable.white_bubble_left);
                    bubbleState=1;
                }else{
                    msgAuthorBubble.setImageResource(R.drawable.green_bubble_right);
                    bubbleState=0;
                }
            }

        }


    }



    public void attachPictureMsg (View v){
        // photoUri is stored in a field because the camera writes the full image there and the
        // result branch reads it back.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = Uri.fromFile(getOutputMediaFile());
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    /**
     * Returns null only when the folder is missing and cannot be created. The name uses the
     * current time to the second, so two captures within one second get the same name.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "CameraDemo");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        String mImageName = "IMG_" + timeStamp + ".jpg";
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }

    @SuppressLint("WrongConstant")
    public void toggleEmojiKeyboard(View v) {
        // The toggle icon shows what the next tap switches to: smiley while the panel is open,
        // keyboard while it is closed.
        if (emojicons.getVisibility() == View.VISIBLE) {
            //close panel
            emojicons.setVisibility(View.GONE);
            emojiToggleImageView.setImageResource(R.drawable.smiley);
            // Focus moves to the message box first so the soft keyboard opens for it.
            messageEditText.requestFocus();
            // Get the input method manager
            InputMethodManager mgr = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // Show the keyboard
            mgr.showSoftInput(messageEditText, 0);
        } else {
            // The keyboard is hidden through the clicked view's window token; a null view skips
            // that step and only opens the panel.
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            //open panel
            emojicons.setVisibility(View.VISIBLE);
            emojiToggleImageView.setImageResource(R.drawable.keyboard);
        }
    }
    //static accessors used by the listeners
    public static ArrayList<Msg> getMsgs(ConversationActivity conversationAc) {
        // Each accessor reads the field at call time, so listeners see the conversation after
        // onActivityResult replaces it.
        return conversationAc.msgs;
    }

    public static Conversation getConversation(ConversationActivity conversationAc) {
        return conversationAc.conversation;
    }

    public static int getConversationPosition(ConversationActivity conversationAc) {
        return conversationAc.conversationPosition;
    }

    public static FrameLayout getEmojicons(ConversationActivity conversationAc) {
        return conversationAc.emojicons;
    }

    public static EmojiconEditText getMessageEditText(ConversationActivity conversationAc) {
        return conversationAc.messageEditText;
    }

    public static ConversationAdapter getAdapter(ConversationActivity conversationAc) {
        return conversationAc.adapter;
    }

    public void updateConversationMessagesSQL() {
        // Needs the static stores on ChatsTabFragment to be set up first. All stored rows for this
        // id are deleted, then each message is inserted in list order, so stored order equals list
        // order and a null or empty list leaves no rows.
        ChatsTabFragment.msgDatabase.deleteConversation(conversation.id);

        // This writes conversation.getMessages(), not the msgs field, so a send only reaches storage once
        // the two are the same list. That holds when onCreate loaded a saved list, or after
        // onPause, onStop or the back handlers have called conversation.setMessages(msgs).
        if(conversation.getMessages()!=null){
            for(int i=0;i<conversation.getMessages().size();i++){
                ChatsTabFragment.msgDatabase.insert(conversation.id,conversation.getMessages().get(i));
            }
        }
    }
    public void updateConversationSQL(){
        // Passes the current conversation object to the conversation store; message rows are
        // written separately by updateConversationMessagesSQL.
        ChatsTabFragment.conversationDatabase.updateConversation(conversation);
    }
}
