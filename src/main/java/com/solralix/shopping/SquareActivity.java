/*
 * Shows SquareFragment in the square container and opens UserActivity from two buttons, naming the
 * fragment to show through the fragment_name extra. A local broadcast on the update action opens
 * the given pid as a goods item in ContentActivity. The receiver is registered in onCreate and
 * unregistered in onDestroy, so it fires only while this activity exists.
 */
package com.solralix.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.solralix.shopping.fragment.OrderManagerFragment;
import com.solralix.shopping.fragment.SquareFragment;

/**
 * The launcher: the article square plus buttons for the orders and red packets.
 */
public class SquareActivity extends FragmentActivity {

    // ChattingUrlClick sends this for ft=19; the "pid" is opened as a goods item, as ft=13 does
    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The pid from the broadcast is passed on unchanged; type 1 makes ContentActivity show
            // a goods item rather than an article.
            Intent item = new Intent(SquareActivity.this, ContentActivity.class);
            item.putExtra("pid", intent.getStringExtra("pid"));
            item.putExtra("type", 1);
            startActivity(item);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square);
        // replace rather than add, so when onCreate runs again after the activity is recreated,
        // the restored fragment is swapped out instead of stacked.
        getSupportFragmentManager().beginTransaction().replace(R.id.square_container, SquareFragment.newInstance()).commit();
        findViewById(R.id.square_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // REQUEST_TYPE 0 travels inside the bundle extra, which UserActivity hands to the
                // OrderManagerFragment constructor.
                bundle.putInt(OrderManagerFragment.REQUEST_TYPE, 0);
                Intent intent = new Intent(SquareActivity.this, UserActivity.class);
                intent.putExtra("fragment_name", "order_manager_fragment");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
        findViewById(R.id.square_red_packets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The red packet fragment takes no arguments, so no bundle extra is sent.
                Intent intent = new Intent(SquareActivity.this, UserActivity.class);
                intent.putExtra("fragment_name", "red_package_fragment");
                startActivity(intent);
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateReceiver, new IntentFilter("com.solralix.square.update"));
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; the anonymous receiver refers to this activity, so
        // it must not stay registered after it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateReceiver);
        super.onDestroy();
    }
}
