/*
 * Shows the signed-in user's orders in a pull-to-refresh list, loaded twenty at a time; in
 * bask-list mode it shows the orders that can be shown off. getDataFromServer builds the request
 * from the shared user info and the paging offset. Its callback appends rows to mOrders or
 * replaces them, and the adapter reads that list directly; the callback then toggles the empty
 * view and stops the refresh spinner. Resuming, pulling down, a successful payment reported by the
 * adapter, and an OK result for request code KEY_FOR_RETURN each reload from offset 0. Reaching
 * the last row loads the next page, gated by mLoading and mCanGetMore.
 */
package com.solralix.shopping.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.solralix.entity.OrderInfo;
import com.solralix.request.impl.OrderListRequest;
import com.solralix.shopping.SolralixSpAppliction;
import com.solralix.shopping.R;
import com.solralix.shopping.adapter.OrderListAdapter;
import com.solralix.shopping.http.HttpUtils;
import com.solralix.shopping.pay.alipay.AlipayTool;
import com.solralix.shopping.utils.NetUtil;
import com.solralix.shopping.utils.dLog;
import com.solralix.widgets.library.PullToRefreshBase;
import com.solralix.widgets.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Silences the lint warning about the non-default constructor; the request type is restored from
 * the arguments in onCreateView.
 */
@SuppressLint("ValidFragment")
public class OrderManagerFragment extends Fragment {

    private View backUpView;
    private AQuery mAquery;
    /**
     * Shared with OrderListAdapter, so the callback changes it in place and then notifies the
     * adapter.
     */
    private ArrayList<OrderInfo> mOrders=new ArrayList<OrderInfo>();
    private ListView mOrdersListView;
    private OrderListAdapter mAdapter;
    private PullToRefreshListView mRefreshLayout;
    /**
     * Offset of the next page, which is the number of orders loaded so far, e.g. 40 after two full
     * pages.
     */
    private int mStart;
    private int requestType;
    public static final String REQUEST_TYPE="request_type";
    public static final int KEY_FOR_RETURN=631;
    private String Tag="orderManagerList";
    private LinearLayout mOrderEmptyView;
    /**
     * Cleared when a page returns fewer than 20 orders; set back to true by pull-down refresh and
     * by onPause.
     */
    private boolean mCanGetMore=true;
    /**
     * True from sending a request until its callback runs, so scroll paging does not start a
     * second request.
     */
    private boolean mLoading;
    public static final int REQUEST_TYPE_BASK_LIST=100;

    public static OrderManagerFragment newInstance() {
        return new OrderManagerFragment();
    }

    public OrderManagerFragment() {
    }
    /**
     * Storing the bundle as arguments keeps the request type when the fragment is recreated
     * through the empty constructor.
     */
    public OrderManagerFragment(Bundle bundle){
        setArguments(bundle);
        requestType=bundle.getInt(REQUEST_TYPE);
    }
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {

        // Read again here because a recreated fragment went through the empty constructor, where
        // requestType stays 0.
        if (getArguments()!=null) {
            requestType=getArguments().getInt(REQUEST_TYPE);
        }
        View view = inflater.inflate(R.layout.fragment_order_manager, null);
        mAquery = new AQuery(view);
        initView();
        return view;
    }
    /**
     * With refresh true it asks for offset 0 and replaces the list on success; otherwise it asks
     * from mStart and appends. The page size of 20 matches the short-page check in the callback.
     */
    public void getDataFromServer(final boolean refresh){
        HashMap<String, String> params=new HashMap<String, String>();
        params.put("uid", SolralixSpAppliction.userInfo.getUid());
        params.put("token", SolralixSpAppliction.userInfo.getToken());
        params.put("size","20");
        params.put("start",String.valueOf(refresh ? 0 : mStart));
        String orderUrl="https://api.shop.example/ixingji/iorder/myorder.json";
        dLog.d(Tag, orderUrl);
        // The log above prints only the base URL, before the parameters are added.
        orderUrl=HttpUtils.buildURL(params,orderUrl);
        mLoading=true;
        mAquery.ajax(orderUrl, OrderListRequest.class, new AjaxCallback<OrderListRequest>(){
            @Override
            public void callback(String url, OrderListRequest object, AjaxStatus status) {
                mLoading=false;
                if (object!=null&&object.getStatus()==200) {
                    if (object.getOrders().size()>0) {
                        if (refresh) {
                            mOrders.clear();
                        }
                        mOrderEmptyView.setVisibility(View.GONE);
                        mOrders.addAll(object.getOrders());
                        mAdapter.notifyDataSetChanged();
                        // The offset follows the list size so the next page starts after the last
                        // row; a refresh returning 20 rows sets it to 20.
                        mStart=mOrders.size();
                    }else{
                        // An empty page with rows already shown means the end of the list, so the
                        // rows stay. With no rows at all, the empty view appears with a message
                        // chosen by request type.
                        if (mOrders.size()>0) {
                            mOrderEmptyView.setVisibility(View.GONE);
                            Toast.makeText(SolralixSpAppliction.app, "没有更多订单信息!", Toast.LENGTH_SHORT).show();
                        }else{
                            mOrderEmptyView.setVisibility(View.VISIBLE);
                            if (requestType==REQUEST_TYPE_BASK_LIST) {
                                Toast.makeText(SolralixSpAppliction.app, "当前没有可以晒的订单！", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(SolralixSpAppliction.app, "您还没有订单信息!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    // a short page means there is nothing more to load
                    if (object.getOrders().size()<20) {
                        // For example, a page of 7 clears the flag, and scroll paging stops until
                        // a pull-down or onPause sets it again.
                        mCanGetMore=false;
                    }
                }else if (object!=null&&object.getStatus()==500) {
                    mOrderEmptyView.setVisibility(View.VISIBLE);
                    Toast.makeText(SolralixSpAppliction.app, "当前没有可以晒的订单！", Toast.LENGTH_SHORT).show();
                }else{
                    mOrderEmptyView.setVisibility(View.VISIBLE);
                    Toast.makeText(SolralixSpAppliction.app, "网络错误或服务异常", Toast.LENGTH_SHORT).show();
                }
                // Runs in every branch so the pull-down spinner never stays open.
                mRefreshLayout.onRefreshComplete();
            }
        }, new OrderListRequest());
    }
    @Override
    public void onResume(){
        super.onResume();
        // Reloads from the first page each time the fragment becomes visible, including its first
        // display.
        getDataFromServer(true);
    }
    @Override
    public void onPause(){
        super.onPause();
        // Re-enables paging so that a list which reached its end can page again after the reload
        // in onResume.
        if (!mCanGetMore) {
            mCanGetMore=true;
        }
    }
    private void initView() {
        mOrderEmptyView=(LinearLayout) mAquery.id(R.id.empty_view).getView();
        // Bask mode swaps the empty-view text and reveals an extra hint line.
        if (requestType==REQUEST_TYPE_BASK_LIST) {
            ((TextView)mOrderEmptyView.findViewById(R.id.tv_no_order)).setText("您当前没有可以晒的订单！");
            mOrderEmptyView.findViewById(R.id.tv_sun_orders_notify).setVisibility(View.VISIBLE);
        }
        // Stays hidden until a response shows there is nothing to list.
        mOrderEmptyView.setVisibility(View.GONE);
        if (requestType==REQUEST_TYPE_BASK_LIST) {
            mAquery.id(R.id.title).getTextView().setText("晒单列表");
        }else{
            mAquery.id(R.id.title).getTextView().setText("订单列表");
        }
        mRefreshLayout=(PullToRefreshListView) mAquery.id(R.id.my_refresh_layout).getView();
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the flag first lets a list that hit a short page page again after this
                // reload.
                mCanGetMore=true;
                getDataFromServer(true);
            }
        });
        mOrdersListView=mRefreshLayout.getRefreshableView();

        // A successful payment reported by the adapter refetches the list from offset 0.
        mAdapter = new OrderListAdapter(getActivity(), mOrders, new AlipayTool.AlipayCallback() {
            @Override
            public void paySuccees() {
                getDataFromServer(true);
            }

            @Override
            public void payFail() {

            }

            @Override
            public void payCountersigning(){

            }
        });
        mAdapter.setRequestType(requestType);
        mOrdersListView.setAdapter(mAdapter);
        mOrdersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
        mOrdersListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once the last item is visible and no page is on its way
                int lastItem = view.getLastVisiblePosition();
                Adapter adapt = view.getAdapter();
                // Runs on every scroll state change, not only when the list is idle; with 20 rows
                // it fires when position 19 is visible.
                if (lastItem == adapt.getCount() - 1) {
                    if (NetUtil.getInstance(SolralixSpAppliction.app)
                            .checkNetwork()) {
                        // mLoading blocks a duplicate request while a callback is pending, and
                        // mCanGetMore stops paging after a short page.
                        if (mCanGetMore&&!mLoading) {
                            getDataFromServer(false);
                        }

                    } else {
                        Toast.makeText(SolralixSpAppliction.app,
                                R.string.no_network, Toast.LENGTH_SHORT).show();

                    }
                }


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 631 with RESULT_OK reloads the list; a cancelled result or any other
        // code leaves it as it is.
        if (requestCode==KEY_FOR_RETURN) {
            if (resultCode==Activity.RESULT_OK) {
                getDataFromServer(true);
            }
        }
    }
}
