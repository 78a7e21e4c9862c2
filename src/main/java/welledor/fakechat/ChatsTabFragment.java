/*
 * Shows the saved conversations as a list and lets the user add, open and delete them.
 * onCreateView loads the list from ConversationDatabase and wires the add button, item click and
 * long click. Opening or adding starts ConversationActivity with the conversation and its list
 * index under request code 99, and onActivityResult puts the returned conversation back at that
 * index. Deleting removes the conversation's messages, its row and its picture file. A "no items"
 * label is shown whenever the list is empty, and the static databases and mainContext are set
 * here.
 */
package welledor.fakechat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;

public class ChatsTabFragment extends Fragment {
    private TextView noitem;
    /**
     * Public statics assigned in onCreateView; Conversation's field initializers read mainContext,
     * so it must be set before any Conversation is created.
     */
    public static ConversationDatabase conversationDatabase;
    public static MsgDatabase msgDatabase;
    public static Context mainContext;
    private FloatingActionButton fab_Add;
    private MainActivityAdapter adapter;
    public ArrayList<Conversation> conversations;
    private int position;
    private View view;
    private ListView conversationListView;
    private Conversation currentConversation;
    private SharedPreferences prefsendData;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.chat_fragment,container,false);
        prefsendData=getContext().getSharedPreferences("senddata",Context.MODE_PRIVATE);
        mainContext = getContext();
        conversationListView = view.findViewById(R.id.listView);
        fab_Add = view.findViewById(R.id.fab_Add);
        noitem = view.findViewById(R.id.noitem);
        conversationDatabase = ConversationDatabase.getInstance(getContext());
        msgDatabase = MsgDatabase.getInstance(getContext());
        conversations = new ArrayList<Conversation>();
        // A null result from the database leaves the empty list in place, so the adapter never
        // gets null.
        ArrayList<Conversation> tempConversations = conversationDatabase.getAllConversations();
        if(tempConversations!=null){
            conversations = tempConversations;
        }
        // Setup adapter and list view
        adapter = new MainActivityAdapter(getContext(), conversations);
        conversationListView.setAdapter(adapter);
        // The label shows only when the list has no rows; the same check runs again after every
        // change to the list.
        if(conversationListView.getCount()!=0&&conversationListView!=null){
            noitem.setVisibility(View.GONE);
        }else {
            noitem.setVisibility(View.VISIBLE);
        }

        fab_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addConversation();
            }
        });
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Launch Conversation Activity
                Intent intent = new Intent(ChatsTabFragment.this.getContext(), ConversationActivity.class);
                // The index travels with the conversation so onActivityResult can put the returned
                // one back in the same slot; 99 is the request code it checks.
                intent.putExtra("conversation", conversations.get(position));
                intent.putExtra("position", position);
                startActivityForResult(intent, 99);
            }
        });
        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final Dialog dialog=new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dailog);
                // Not cancelable, so back and outside taps do nothing; only NO or YES closes the
                // dialog.
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView txt_dia=dialog.findViewById(R.id.txt_dia);
                txt_dia.setText(ChatsTabFragment.mainContext.getString(R.string.delete_conversation_msg));
                TextView btn_no=dialog.findViewById(R.id.btn_no);
                btn_no.setText("NO");
                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView btn_yes=dialog.findViewById(R.id.btn_yes);
                btn_yes.setText("YES");
                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is read before it is removed, since its id and picture path are
                        // still needed below.
                        Conversation conversation = conversations.get(position);
                        conversations.remove(position);

                        // All messages of the conversation are deleted by its id, then the
                        // conversation row.
                        msgDatabase.deleteConversation(conversation.id); // Delete all the messages
                        conversationDatabase.deleteConversation(conversation.id);

                        // Delete the contact picture file of the conversation
                        if (conversation.getUserPictureUrl() != null) {
                            // The stored picture URL is used as a local file path; a file that
                            // does not exist is skipped.
                            File imageFile = new File((conversation.getUserPictureUrl()));
                            if (imageFile.exists()) {
                                imageFile.delete();
                            }
                        }

                        // Refresh the list
                        adapter.notifyDataSetChanged();
                        if(conversationListView.getCount()!=0&&conversationListView!=null){
                            noitem.setVisibility(View.GONE);
                        }else {
                            noitem.setVisibility(View.VISIBLE);
                        }
                        dialog.dismiss();
                    }
                });
                TextView btn_rate=dialog.findViewById(R.id.btn_rate);
                // The shared dialog layout has a rate button, which this confirmation hides.
                btn_rate.setVisibility(View.GONE);
                dialog.show();
                // Returning true consumes the long press, so the item click listener does not also
                // start the activity.
                return true;

            }
        });
        return view;
    }

    public void addConversation() {
        // Augment our data model
        currentConversation = new Conversation();
        // Inserting the blank conversation first yields its row id; the new object takes its
        // default friend name and last seen from mainContext strings.
        long insertedId = conversationDatabase.insertConversation(currentConversation);
        // The id is the inserted row's, so the object holds its row id only once the write is
        // done.
        currentConversation.id = (int) insertedId;
        Log.e("", "conversation id" + insertedId);
        Log.e("", "conversation id inserted");
        // Appended last: with 3 conversations listed, it lands at index 3, the position passed
        // below.
        conversations.add(currentConversation);

        // Refresh the list
        adapter.notifyDataSetChanged();

        // Launch the ConversationActivity
        Intent intent = new Intent(getContext(), ConversationActivity.class);
        intent.putExtra("conversation", currentConversation);
        // Pass the index of the new item
        intent.putExtra("position", conversations.size() - 1);
        startActivityForResult(intent, 99);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both launches use request code 99, so any result for it is treated as a returned
        // conversation.
        if (requestCode == 99 ) {
            // Read the returned intent for Conversation information
            Conversation updatedConversation = (Conversation)data.getSerializableExtra("conversation");
            // A missing position falls back to 0.
            int position = data.getIntExtra("position", 0);
            // Update the conversations array at the position it came from
            conversations.remove(position);
            conversations.add(position, updatedConversation);
            // Update the UI
            adapter.notifyDataSetChanged();
            if(conversationListView.getCount()!=0&&conversationListView!=null){
                noitem.setVisibility(View.GONE);
            }else {
                noitem.setVisibility(View.VISIBLE);
            }
        }
    }
}
