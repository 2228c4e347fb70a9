/*
 * Shows a paged pull-to-refresh feed of Information items, loaded twenty at a time. getNews checks
 * the network and builds the request from the app id, offset and user credentials. Its callback
 * appends rows to mList, which SquareAdapter shares, or replaces them, then moves mStart to the
 * list size. Pulling down resets the offset and reloads. Letting the scroll settle on the last row
 * fetches the next page while mCanGetData is true.
 */
package com.solralix.shopping.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.solralix.entity.Information;
import com.solralix.request.InformationRequest;
import com.solralix.shopping.SolralixSpAppliction;
import com.solralix.shopping.R;
import com.solralix.shopping.adapter.SquareAdapter;
import com.solralix.shopping.http.Constants;
import com.solralix.shopping.http.HttpUtils;
import com.solralix.shopping.utils.NetUtil;
import com.solralix.widgets.library.PullToRefreshBase;
import com.solralix.widgets.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SquareFragment extends Fragment{
	
	private ListView mListView;
	private PullToRefreshListView mPullToRefreshListView;
	private ArrayList<Information> mList=new ArrayList<Information>();
	private SquareAdapter mAdapter;
	private AQuery mAQuery;
	/**
	 * Offset of the next page, which is the number of loaded items, e.g. 40 after two pages of 20;
	 * pulling down sets it back to 0.
	 */
	private int mStart;
	/**
	 * False while a request is pending so the scroll listener cannot start a second one; the
	 * callback sets it back to true.
	 */
	private boolean mCanGetData=true;
	
	public static SquareFragment newInstance(){
		return new SquareFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_square, null);
		mAQuery=new AQuery(view);
		init();
		// Loads the first page as soon as the views exist; mStart is still 0 here.
		getNews(true);
		return view;
	}
	
	private void getNews(final boolean isClear) {
		// Without a network it only shows a toast and closes the spinner, leaving mCanGetData
		// unchanged.
		if (!NetUtil.getInstance(getActivity()).checkNetwork()) {
			Toast.makeText(getActivity(), R.string.check_net, Toast.LENGTH_SHORT).show();
			mPullToRefreshListView.onRefreshComplete();
		} else {
			mCanGetData=false;
			String url = "https://api.shop.example/ixingji/starpoint/getStarpointList.json";
			HashMap<String, String> map = new HashMap<String, String>();

			map.put("appid",Constants.PID);
			map.put("start", Integer.toString(mStart));
			map.put("size", "20");
			map.put("uid", SolralixSpAppliction.userInfo.getUid());
			map.put("token", SolralixSpAppliction.token);

			url = HttpUtils.buildSpecialURL(map, url);
			mAQuery.ajax(url, InformationRequest.class, new AjaxCallback<InformationRequest>() {

				@Override
				public void callback(String url, InformationRequest object, AjaxStatus status) {
					// A null response keeps the current rows, but the spinner is still closed and
					// the flag restored so paging can retry.
					if (object != null) {
						// The list is cleared only once a response arrives, so old rows stay
						// visible during a refresh.
						if (isClear)
							mList.clear();
						mList.addAll(object.getmList());
						mAdapter.notifyDataSetChanged();
						// After a first page of 20 items the next request starts at 20.
						mStart=mList.size();
					}
					if (mPullToRefreshListView != null) {
						mPullToRefreshListView.onRefreshComplete();
					}
					mCanGetData=true;
				}
			}, new InformationRequest());
		}
	}
	private void init(){
		findView();
		setListener();
	}
	
	private void findView(){
		mPullToRefreshListView=(PullToRefreshListView)mAQuery.findView(R.id.square_fragment_pull_listview);
		mListView=mPullToRefreshListView.getRefreshableView();
		mAdapter=new SquareAdapter(mList, getActivity());
		mListView.setAdapter(mAdapter);
	}
	private void setListener(){
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// The offset must be reset here because getNews always reads mStart; isClear only
				// decides whether rows are cleared.
				mStart=0;
				getNews(true);
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load more when the list rests on its last item and no request is running
				if (scrollState == SCROLL_STATE_IDLE) {
					// With 20 rows this matches when position 19 is the last one visible.
					if (view.getCount() - 1 == view.getLastVisiblePosition()) {
						if (mCanGetData) {
							getNews(false);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}
}
