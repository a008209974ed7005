/*
 * Intro screen whose continue button opens SelectLanguageActivity.
 */
package com.example.funnyvideo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.funnyvideo.R;

public class IntroActivity extends AppCompatActivity {

    TextView mTxtContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro2);

        mTxtContinue=findViewById(R.id.mTxtContinue);
        mTxtContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain explicit intent with no extras or flags. This activity is not finished,
                // so pressing back from language selection returns here.
                Intent starter = new Intent(IntroActivity.this, SelectLanguageActivity.class);
                startActivity(starter);
            }
        });

    }
}
