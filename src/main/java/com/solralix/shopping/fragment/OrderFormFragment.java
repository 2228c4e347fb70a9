/*
 * Collects a name, phone number and address and submits them in one GET query, together with the
 * user item id and pid from the arguments and the saved uid and token. The reply is parsed by an
 * anonymous BaseJsonRequest that reads only the base fields. On status 200 the host activity
 * finishes with RESULT_OK, so the activity that started the form gets the result.
 */
package com.solralix.shopping.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.solralix.request.BaseJsonRequest;
import com.solralix.shopping.R;
import com.solralix.shopping.SolralixSpAppliction;
import com.solralix.shopping.UserActivity;
import com.solralix.shopping.http.HttpUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Completes a status-100 order (GOODS_TASK_PID) of item "pid" with name, phone and address.
 */
public class OrderFormFragment extends Fragment {

    private EditText mName, mPhone, mAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_form, null);
        mName = (EditText) view.findViewById(R.id.order_form_name);
        mPhone = (EditText) view.findViewById(R.id.order_form_phone);
        mAddress = (EditText) view.findViewById(R.id.order_form_address);
        view.findViewById(R.id.order_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    private void submit() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", SolralixSpAppliction.userInfo.getUid());
        params.put("token", SolralixSpAppliction.token);
        // Both ids come from the arguments bundle; a missing key is sent as an empty value,
        // because buildURL turns null into an empty string.
        params.put("useritemid", getArguments().getString(UserActivity.GOODS_TASK_PID));
        params.put("pid", getArguments().getString("pid"));
        // The typed text is sent as entered; buildURL URL-encodes it, so spaces and Chinese
        // characters survive in the query.
        params.put("name", mName.getText().toString());
        params.put("phone", mPhone.getText().toString());
        params.put("address", mAddress.getText().toString());
        String url = HttpUtils.buildURL(params, "https://api.shop.example/ixingji/iorder/submit.json");
        new AQuery(getActivity()).ajax(url, BaseJsonRequest.class, new AjaxCallback<BaseJsonRequest>() {
            @Override
            public void callback(String url, BaseJsonRequest object, AjaxStatus status) {
                // Only status 200 counts as success. A null object, meaning nothing was parsed,
                // shows the fixed network error text, and any other status shows the server's
                // message.
                if (object != null && object.getStatus() == 200) {
                    // RESULT_OK is set before finish so that the starting activity learns the
                    // order was completed.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    Toast.makeText(SolralixSpAppliction.app, object == null ? "网络错误或服务异常" : object.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new BaseJsonRequest() {
            @Override
            public void parse(JSONObject json) {
                // Only the base status and message are read, since the form needs nothing more
                // from the reply.
                parseBaseConstructure(json);
            }
        });
    }
}
