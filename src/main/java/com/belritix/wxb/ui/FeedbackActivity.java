/*
 * Shows and sends text messages in the chat conversation with SERVICE_USER. showMessages rebuilds
 * the list from the conversation's messages, one row each in order, which lets onItemClick map a
 * row back to its message. Typed text, a picked common question once the user sends it, and the
 * url returned by SelectImageActivity all go through send, whose success callback redraws the list
 * on the UI thread. The voice-related menu callbacks do nothing.
 */
package com.belritix.wxb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CommonUtils;

/**
 * Feedback: the chat with customer service (Easemob), typed through EaseChatPrimaryMenuX. The
 * chat login happens before this screen opens (settings' help row); a picked image goes as the
 * url it was uploaded to (tapped, it shows full screen), a common question can be picked into the
 * input. There is no voice input.
 */
public class FeedbackActivity extends BaseActivity implements EaseChatPrimaryMenuBaseX.EaseChatPrimaryMenuListener,
        AdapterView.OnItemClickListener {

    /**
     * Chat user id of the service side; both the conversation lookup and each outgoing message use
     * it.
     */
    static final String SERVICE_USER = "wxb_service";

    private EaseChatPrimaryMenuX inputMenu;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.list_messages);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        inputMenu = (EaseChatPrimaryMenuX) findViewById(R.id.input_menu);
        inputMenu.setChatPrimaryMenuListener(this);
        showMessages();
    }

    private void showMessages() {
        adapter.clear();
        // Each body is cast to TextMessageBody, so every message is read as text and gets the same
        // label before it.
        for (EMMessage message : EMChatManager.getInstance().getConversation(SERVICE_USER).getAllMessages()) {
            adapter.add("我：" + ((TextMessageBody) message.getBody()).getMessage());
        }
    }

    /** A picked image was sent as its url: tapping it shows it full screen. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position equals the message index because showMessages adds exactly one row per
        // message, in order.
        String content = ((TextMessageBody) EMChatManager.getInstance().getConversation(SERVICE_USER)
                .getAllMessages().get(position).getBody()).getMessage();
        // Only content starting with "http" counts as an image url; a tap on any other row is
        // ignored.
        if (content.startsWith("http")) {
            startActivity(new Intent(this, FullScreenImageActivity.class).putExtra("extra_image_url", content));
        }
    }

    private void send(String content) {
        EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(content, SERVICE_USER), new EMCallBack() {
            @Override
            public void onSuccess() {
                // The callback may run off the UI thread, and the adapter may only change on it,
                // so both outcomes are posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reloading from the conversation makes the sent message appear without
                        // adding a row by hand.
                        showMessages();
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(context, "发送失败：" + message);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Request code 1 is the one onSelectImageClicked uses; the uploaded url is sent as
            // plain text.
            send(data.getStringExtra("uploaded_image_url"));
        }
    }

    @Override
    public void onSendClicked(String content) {
        // Trimming only decides emptiness: "  " gets the toast, while " hi " is sent untrimmed.
        if (!TextUtils.isEmpty(content.trim())) {
            send(content);
        } else {
            CommonUtils.showToast(context, "请输入消息内容");
        }
    }

    @Override
    public void onSelectImageClicked() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        // Cropping is off and uploading is on, so the result carries the url that onActivityResult
        // reads.
        intent.putExtra("extra_enable_cropper", false);
        intent.putExtra("extra_uploaded_image", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onSelectQuestionClicked() {
        final String[] questions = getResources().getStringArray(R.array.feedback_questions);
        new AlertDialog.Builder(this).setItems(questions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The question only fills the input; the user still has to send it.
                inputMenu.setInputMessage(questions[which]);
            }
        }).show();
    }

    @Override
    public void onToggleVoiceClicked() {
    }

    @Override
    public void onEditTextClicked() {
    }

    @Override
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
        // Returning false reports the touch as not handled.
        return false;
    }

    @Override
    public void onVoicePromptClicked() {
    }
}
