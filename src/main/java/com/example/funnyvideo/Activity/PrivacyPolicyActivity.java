/*
 * First-run privacy screen: the link text is made tappable, Continue replaces the whole task with
 * IntroActivity, and Back ends the app.
 */
package com.example.funnyvideo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.funnyvideo.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

    TextView tvContinue,tvLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        tvContinue = findViewById(R.id.tv_continue);
        tvLink = findViewById(R.id.tv_link);
        // Without LinkMovementMethod, links in the text would render but not respond to taps.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNext();
            }
        });
    }

    private void goToNext() {
        // The clear-task and new-task flags remove this screen and everything under it, so Back
        // from IntroActivity cannot return here.
        startActivity(new Intent(this, IntroActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes every activity in the task, and System.exit(0) then ends the
        // process itself.
        finishAffinity();
        System.exit(0);
    }
}
