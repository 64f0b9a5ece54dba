// Stand-in for the AutoLayout library's base activity: a plain AppCompatActivity (no screen-size scaling).
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
