/*
 * Final screen whose one button opens ActivityCarouselView, with the Back key ignored.
 */
package com.solrarex.wixio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrarex.wixio.R;

public class ActivityFinish extends AppCompatActivity {

    @BindView(R.id.finish) Button _finish;

    Context mcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);

        mcontext = this;
        ButterKnife.bind(this);

        _finish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts the carousel without finishing this screen, so it stays in the back
                // stack.
                Intent intent = new Intent(mcontext, ActivityCarouselView.class);
                mcontext.startActivity(intent);
            }
        });

    }

    /**
     * Empty body, so the Back key has no effect here.
     */
    @Override
    public void onBackPressed() {
    }
}
