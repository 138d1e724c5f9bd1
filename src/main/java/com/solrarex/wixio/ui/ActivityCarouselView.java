package com.solrarex.wixio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;
import com.solrarex.wixio.R;

/**
 * Three-page onboarding carousel. sampleImages, titles and texts are indexed in parallel, so they
 * must keep the same length.
 */
public class ActivityCarouselView extends AppCompatActivity {
    Context mcontext;
    @BindView(R.id.carouselView)
    CarouselView carouselView;
    @BindView(R.id.textView9)
    TextView title;
    @BindView(R.id.textView10)
    TextView text;
    @BindView(R.id.btn_next)
    Button next;


    /**
     * The page count comes from this array's length, so every index from 0 to 2 needs an entry in
     * titles and texts.
     */
    int[] sampleImages = {R.drawable.a1, R.drawable.a2, R.drawable.a3};
    String[] titles = {"Congratulations", "All activity is now supervised", "Monitor Activity and Settings"};
    String[] texts = {"This device is now setup.  Let's see what Wixio is doing...",
            "All inappropriate sites are being blocked",
            "Manage all settings including categories, YouTube, Safe Searching, and time limits online"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carouselview);
        mcontext = this;
        ButterKnife.bind(this);

        carouselView = findViewById(R.id.carouselView);
        carouselView.setPageCount(sampleImages.length);
        carouselView.setImageListener(imageListener);
        carouselView.setCurrentItem(0);
        title.setText(titles[0]);
        text.setText(texts[0]);

        this.carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           public void onPageScrollStateChanged(int position) {
            }
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
           }
            // Refreshes the text for every page change, by swipe or by button. Only the button
            // passes true to advance a page.
            public void onPageSelected(int position) {
                settext(false);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                settext(true);
            }
        });
    }

    void settext(Boolean rotate) {
        // The page change listener refreshes the new page. On the last page the button reads
        // Close and closes the carousel.
        if(rotate) {
            if (carouselView.getCurrentItem() == sampleImages.length - 1) finish();
            else carouselView.setCurrentItem(carouselView.getCurrentItem() + 1);
            return;
        }

        // Only pages 0 to 2 have text; any other index leaves the views unchanged.
        switch (carouselView.getCurrentItem()) {
            case 0:
                title.setText(titles[0]);
                text.setText(texts[0]);
                next.setText("Next");
                break;
            case 1:
                title.setText(titles[1]);
                text.setText(texts[1]);
                next.setText("Next");
                break;
            case 2:
                title.setText(titles[2]);
                text.setText(texts[2]);
                next.setText("Close");
                // Reaching the last page opens ActivityDevicePage at once, whether by button or by
                // swipe.
                Intent intent = new Intent(mcontext, ActivityDevicePage.class);
                mcontext.startActivity(intent);
                break;

        }
    }

    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            imageView.setImageResource(sampleImages[position]);
        }
    };
}
