package com.solrarex.wixio.ui;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityPassword extends AppCompatActivity {
}
