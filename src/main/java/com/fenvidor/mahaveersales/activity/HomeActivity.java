/*
 * Shows the home screen layout when created, and sets up no views, listeners or data of its own.
 */
package com.fenvidor.mahaveersales.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvidor.mahaveersales.R;

public class HomeActivity extends AppCompatActivity {
    ImageView imageMenu, imageRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

}
