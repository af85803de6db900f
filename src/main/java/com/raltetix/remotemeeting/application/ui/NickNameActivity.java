/*
 * A full-screen form for editing the display name kept in the private "NickName" preferences under
 * DISPLAY_NAME. onCreate fills the field with the stored name. The send button writes the field
 * back and finishes with RESULT_OK. The close button finishes without setting a result, which
 * leaves the caller with RESULT_CANCELED.
 */
package com.raltetix.remotemeeting.application.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raltetix.remotemeeting.application.R;

import unnamed.DisplayMetricsUtil;

public class NickNameActivity extends Activity {

    private static final String PREFERENCES_NAME = "NickName";

    private Context context;

    private EditText nameInput;

    private SharedPreferences preferences;

    private ImageButton closeButton;

    private TextView sendButton;

    private View.OnClickListener sendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            String nickName = nameInput.getText().toString();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("DISPLAY_NAME", nickName);
            // commit() writes synchronously, so the new name is stored before RESULT_OK is
            // returned; an empty field is saved as an empty string.
            editor.commit();

            // The result Intent carries no extras; the name itself is only in the preferences.
            Intent data = new Intent();

            setResult(RESULT_OK, data);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(R.layout.nick_name);

        context = this;
        preferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);

        closeButton = findViewById(R.id.nick_name_menu_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sendButton = findViewById(R.id.nick_menu_send);
        sendButton.setOnClickListener(sendClickListener);

        nameInput = findViewById(R.id.nick_name);

        String displayName = preferences.getString("DISPLAY_NAME", "");

        // An absent or empty stored name leaves the field at its layout default.
        if (!displayName.isEmpty()) {
            nameInput.setText(displayName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the soft keyboard whenever the screen leaves the foreground, including when it
        // finishes.
        DisplayMetricsUtil.hideKeyboard(context, nameInput);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
