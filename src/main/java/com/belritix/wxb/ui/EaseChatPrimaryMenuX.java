/*
 * Bottom input bar for a chat screen that switches between a text field and a press-to-speak view,
 * and forwards user actions to the listener inherited from EaseChatPrimaryMenuBaseX. initView
 * inflates the layout, looks up the children and sends their clicks to onClick, which branches on
 * view id; it also attaches the focus, text and touch listeners. Whether the send or the attach
 * button shows follows whether the field holds text. Everywhere the mic icon is made visible, the
 * keyboard icon is made invisible, and the reverse. Every call to the listener is guarded by a
 * null check.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.easemob.easeui.widget.EaseVoiceRecorderView;
import com.belritix.wxb.R;

public class EaseChatPrimaryMenuX extends EaseChatPrimaryMenuBaseX implements
        View.OnClickListener{
	private EditText inputText;
	private View voiceSwitchView;
	private View keyboardSwitchView;
	private View voiceTouchView;
	
	private RelativeLayout expandLayout;  
	private Button promptButton;

	// 输入栏容器
	RelativeLayout inputBar;
	View sendButtonView;
	Button attachButton;
	private ImageView micIcon;
	private ImageView keyboardIcon;
	
	private EaseVoiceRecorderView recorderView;
	private Context appContext;

	/**
	 * The two-argument constructor used for XML inflation delegates here, and the one-argument
	 * form calls initView itself, so every constructor leaves the children looked up and wired
	 * when it returns.
	 */
	public EaseChatPrimaryMenuX(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	public EaseChatPrimaryMenuX(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EaseChatPrimaryMenuX(Context context) {
		super(context);
		initView(context, null);
	}

	private void initView(Context context, AttributeSet attrs) {
		appContext = context;
		// Passing this as the root attaches the inflated views as children of this view, which is
		// why the findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.easex_widget_chat_primary_menu, this);
		inputText = (EditText) findViewById(R.id.et_sendmessage);
		voiceSwitchView = findViewById(R.id.btn_set_mode_voice);
		inputBar = (RelativeLayout) findViewById(R.id.rl_input_bar);
		keyboardSwitchView = findViewById(R.id.btn_set_mode_keyboard);
		sendButtonView = findViewById(R.id.btn_send);
		voiceTouchView = findViewById(R.id.btn_press_to_speak);
		micIcon = (ImageView) findViewById(R.id.iv_mic);
		keyboardIcon = (ImageView) findViewById(R.id.iv_keyboard);
		expandLayout = (RelativeLayout) findViewById(R.id.rl_voice_prompt);
    	attachButton = (Button) findViewById(R.id.btn_select_image);
    	promptButton = (Button) findViewById(R.id.btn_select_question);
		
		// Starts with the normal background; the focus listener switches to the active drawable
		// while the field has focus and back when it loses it.
		inputBar.setBackgroundResource(R.drawable.ease_input_bar_bg_normal);
	
		sendButtonView.setOnClickListener(this);
		voiceSwitchView.setOnClickListener(this);
		keyboardSwitchView.setOnClickListener(this);
		attachButton.setOnClickListener(this);
		promptButton.setOnClickListener(this);
		expandLayout.setOnClickListener(this);

		// A click on the field repeats the focus handling (active background, mic icon,
		// onEditTextClicked), because tapping a field that already has focus does not fire the
		// focus listener.
		inputText.setOnClickListener(this);
	
        inputText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            inputBar.setBackgroundResource(R.drawable.ease_input_bar_bg_active);
                            micIcon.setVisibility(View.VISIBLE);
                			keyboardIcon.setVisibility(View.INVISIBLE);
                			if (listener != null) {
                            	listener.onEditTextClicked();
                            }
                        } else {
                            inputBar.setBackgroundResource(R.drawable.ease_input_bar_bg_normal);
                        }

                    }
                });
        inputText.addTextChangedListener(new TextWatcher() {
            // Runs on every edit, including the setText calls from onClick and setInputMessage.
            // Typing "a" hides attach and shows send, and deleting back to "" reverses that.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                	attachButton.setVisibility(View.GONE);
                    sendButtonView.setVisibility(View.VISIBLE);
                    
                } else {
                	attachButton.setVisibility(View.VISIBLE);
                    sendButtonView.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The listener's return value decides whether this view consumes the touch; with no
        // listener it returns false and the touch is not consumed.
        voiceTouchView.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null) {
                    return listener.onPressToSpeakBtnTouch(v, event);
                }
                return false;
            }
        });

	}
    private void showMicIcon() {
        micIcon.setVisibility(View.VISIBLE);
        keyboardIcon.setVisibility(View.INVISIBLE);
    }

    private void showKeyboardIcon() {
        micIcon.setVisibility(View.INVISIBLE);
        keyboardIcon.setVisibility(View.VISIBLE);
    }

	@Override
	public void onDeleteEvent() {
		// An empty field gets no key event at all. The event is ACTION_DOWN with KEYCODE_DEL, which
		// the field treats as one backspace press.
		if (!TextUtils.isEmpty(inputText.getText())) {
			KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0,
					0, KeyEvent.KEYCODE_ENDCALL);
			inputText.dispatchKeyEvent(event);
		}
		
	}

	@Override
	public void onTextInput(CharSequence text) {
		inputText.append(text);
	}

	@Override
	public void resetIcons() {
		showMicIcon();
	}

    /**
     * The input bar is hidden and the press-to-speak view shown. Send is forced hidden and attach
     * shown whatever the field holds, since the text stays in the hidden field.
     */
    protected void showVoiceMode() {
    	hideKeyboard();
    	
        inputBar.setVisibility(View.GONE);
        keyboardSwitchView.setVisibility(View.GONE);
        voiceSwitchView.setVisibility(View.VISIBLE);
    	sendButtonView.setVisibility(View.GONE);
    	attachButton.setVisibility(View.VISIBLE);
        voiceTouchView.setVisibility(View.VISIBLE);
        
        micIcon.setVisibility(View.VISIBLE);
        keyboardIcon.setVisibility(View.INVISIBLE);    
    }

    /**
     * If the field did not have focus, requestFocus fires the focus listener, which also calls
     * onEditTextClicked. The send/attach pair is worked out again from the current text, because
     * showVoiceMode had forced attach on.
     */
    protected void showTextMode() {
        inputBar.setVisibility(View.VISIBLE);
        voiceSwitchView.setVisibility(View.GONE);
        keyboardSwitchView.setVisibility(View.VISIBLE);
        inputText.requestFocus();
        voiceTouchView.setVisibility(View.GONE);
        
		if (TextUtils.isEmpty(inputText.getText())) {
			attachButton.setVisibility(View.VISIBLE);
            sendButtonView.setVisibility(View.GONE);
        } else {
        	attachButton.setVisibility(View.GONE);
        	sendButtonView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps whichever of the two icons is showing; a click on the voice prompt area calls this.
     */
    protected void toggleIcons() {
        if (micIcon.getVisibility() == View.VISIBLE) {
            showKeyboardIcon();
        } else {
            showMicIcon();
        }
    }
	
	@Override
	public void onClick(View v) {
		 final int id = v.getId();
		    if (id == R.id.btn_send) {
	            if (listener != null) {
	            	// The text is read before the field is cleared. Clearing fires the text
	            	// watcher, which shows attach and hides send again before the listener
	            	// receives the message.
	            	String s = inputText.getText().toString();
	            	inputText.setText("");            	
	                listener.onSendClicked(s);
	            }
		    } else if (id == R.id.btn_set_mode_keyboard) {
                    // The view with id btn_set_mode_keyboard switches to voice mode and
                    // btn_set_mode_voice below switches to text mode; both report through
                    // onToggleVoiceClicked.
                    showVoiceMode();
                    showMicIcon();
                    if (listener != null) {
                     	listener.onToggleVoiceClicked();
                    }
                    
		    } else if (id == R.id.btn_set_mode_voice) {
                    showTextMode();
                    showMicIcon();
                    if (listener != null) {
                     	listener.onToggleVoiceClicked();
                    }
                    
		    } else if (id == R.id.btn_select_image) {
		    	// Picking an image or a question restores the text layout without requesting
		    	// focus, unlike showTextMode, and leaves the send/attach pair as it was.
		    	keyboardSwitchView.setVisibility(View.VISIBLE);
			    voiceSwitchView.setVisibility(View.GONE);
			    inputBar.setVisibility(View.VISIBLE);
			    voiceTouchView.setVisibility(View.GONE);
			    
			    showMicIcon();
	            if (listener != null) {
	            	listener.onSelectImageClicked();
	            }
	        } else if (id == R.id.btn_select_question) {
	        	keyboardSwitchView.setVisibility(View.VISIBLE);
			    voiceSwitchView.setVisibility(View.GONE);
			    inputBar.setVisibility(View.VISIBLE);
			    voiceTouchView.setVisibility(View.GONE);		        
			    
			    showMicIcon();
	            if (listener != null) {
	            	listener.onSelectQuestionClicked();
	            }
	        } else if ( id == R.id.et_sendmessage) {
            	inputBar.setBackgroundResource(R.drawable.ease_input_bar_bg_active);
                micIcon.setVisibility(View.VISIBLE);
                keyboardIcon.setVisibility(View.INVISIBLE);
                if (listener != null) {
                	listener.onEditTextClicked();
                }
            } else if (id == R.id.rl_voice_prompt) {  
                toggleIcons(); 
                if (listener != null) { 
                	listener.onVoicePromptClicked();
                }
            }
		
	}
	
	@Override
	public void setInputMessage(CharSequence inputMessage){
		inputText.setText(inputMessage);
	}
	

	public void setPressToSpeakRecorderView(EaseVoiceRecorderView voiceRecorderView){
		recorderView = voiceRecorderView;
	}
	
	/**
	 * GONE also frees the button's space in the layout, unlike INVISIBLE.
	 */
	public void setPromptEnable(boolean enable){
		if (enable)
			promptButton.setVisibility(VISIBLE);
		else
			promptButton.setVisibility(GONE);
	}
}
