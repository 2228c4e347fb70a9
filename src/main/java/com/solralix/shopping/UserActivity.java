/*
 * Picks one of three fragments by the fragment_name string and places it in the user container.
 * Activity results are then forwarded to whichever fragment is shown. An unknown or missing name
 * leaves the container empty.
 */
package com.solralix.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.solralix.shopping.fragment.OrderFormFragment;
import com.solralix.shopping.fragment.OrderManagerFragment;
import com.solralix.shopping.fragment.RedPackageFragmenet;

/**
 * Shows the fragment named by the "fragment_name" extra, handing it the "bundle" extra.
 */
public class UserActivity extends FragmentActivity {

    /**
     * The argument key shared with OrderFormFragment, which sends the value under it as
     * useritemid.
     */
    public static final String GOODS_TASK_PID = "goods_task_pid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        String name = getIntent().getStringExtra("fragment_name");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Fragment fragment = null;
        if ("order_fragment".equals(name)) {
            fragment = new OrderFormFragment();
            // OrderFormFragment reads these arguments when it submits, so the bundle has to carry
            // GOODS_TASK_PID and pid.
            fragment.setArguments(bundle);
        } else if ("order_manager_fragment".equals(name)) {
            // This fragment gets the bundle through its constructor instead of setArguments.
            fragment = new OrderManagerFragment(bundle);
        } else if ("red_package_fragment".equals(name)) {
            fragment = new RedPackageFragmenet();
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.user_container, fragment).commit();
        }
    }

    /** OrderListAdapter starts the order form from this activity, so the result is handed on to the fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is looked up by container id, so only the one currently shown receives the
        // result.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.user_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
