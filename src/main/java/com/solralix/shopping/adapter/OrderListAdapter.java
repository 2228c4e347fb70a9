/*
 * Binds each order in the list to an order_manager_item row showing its id, date, name, chosen
 * properties, price and icon. It then picks the action button's label, colours and click handler
 * from the order's status. Status 100 opens UserActivity for a result. Status 150 fetches prepay
 * data and hands it to AlipayTool along with the callback given at construction. Status 170
 * confirms receipt through makeSureGetGoods and offers a logistics page, and status 400 goes
 * through joinQQGroup. On a confirmed receipt the row changes the shared OrderInfo to status 180
 * and calls notifyDataSetChanged, so the caller's list object is the one updated.
 */
package com.solralix.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.solralix.entity.OrderInfo;
import com.solralix.entity.PayOrder;
import com.solralix.request.BaseJsonRequest;
import com.solralix.shopping.SolralixSpAppliction;
import com.solralix.shopping.R;
import com.solralix.shopping.RecommendActivity;
import com.solralix.shopping.UserActivity;
import com.solralix.shopping.fragment.OrderManagerFragment;
import com.solralix.shopping.http.BitmapUtils;
import com.solralix.shopping.http.Constants;
import com.solralix.shopping.http.HttpUtils;
import com.solralix.shopping.pay.alipay.AlipayTool;
import com.solralix.shopping.utils.DialogMag;
import com.solralix.shopping.utils.TimeUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {

    /**
     * The caller's list itself, not a copy. getCount and getItem treat null as empty, but getView
     * indexes it directly.
     */
    private ArrayList<OrderInfo> mOrders;
    private Context mContext;
    private int requestType;
    /**
     * Given to every AlipayTool built for a status-150 payment, so payment results reach whoever
     * created the adapter.
     */
    private AlipayTool.AlipayCallback callback;

    /**
     * ctx must be an Activity for the submit, pay and confirm actions, because each of them casts
     * it to Activity.
     */
    public OrderListAdapter(Context ctx, ArrayList<OrderInfo> infos, AlipayTool.AlipayCallback callback) {
        mContext = ctx;
        mOrders = infos;
        this.callback = callback;
    }

    public void setRequestType(int type) {
        requestType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its views looked up only once. Recycled rows get their holder back
        // from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.order_manager_item, null);
            holder.orderId = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.date = (TextView) convertView.findViewById(R.id.tv_order_date);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_order_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.colors = (TextView) convertView.findViewById(R.id.tv_order_sku);
            holder.price = (TextView) convertView.findViewById(R.id.tv_order_price);
            holder.logistics = (TextView) convertView.findViewById(R.id.tv_order_operation2);
            holder.status = (TextView) convertView.findViewById(R.id.tv_order_operation1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderInfo info = mOrders.get(position);
        // The order_id label followed by the numeric id, e.g. label plus "42" for order 42.
        holder.orderId.setText(SolralixSpAppliction.resources.getString(R.string.order_id) + info.getId());
        // orderTime is formatted by TimeUtil with the pattern yyyy-MM-dd.
        holder.date.setText(TimeUtil.getTime(info.getOrderTime(), "yyyy-MM-dd"));
        holder.name.setText(info.getName());
        // Made visible first because a recycled row may have been hidden by an earlier bind in one
        // of the GONE branches below.
        holder.colors.setVisibility(View.VISIBLE);
        // Status 100 with virtual == 0 shows a prompt in place of the chosen properties; a virtual
        // order hides the line.
        if (info.getStatus() == 100) {
            if(info.getVirtual() == 0){
                holder.colors.setText(SolralixSpAppliction.resources.getString(R.string.please_make_order));
            }else{
                holder.colors.setText("");
                holder.colors.setVisibility(View.GONE);
            }
        } else {
            // For any status other than 100, a non-virtual order shows its propertyResult, and the
            // line is hidden when that value is null or empty.
            if (info.getVirtual() == 0) {
                if(info.getPropertyResult() != null && !"".equals(info.getPropertyResult())){
                    holder.colors.setText(info.getPropertyResult());
                }else{
                    holder.colors.setText("");
                    holder.colors.setVisibility(View.GONE);
                }
            } else {
                holder.colors.setText("");
                holder.colors.setVisibility(View.GONE);
            }
        }
        // The gift price is prefixed with the yuan sign.
        holder.price.setText("￥" + info.getGiftPrice());
        String url = BitmapUtils.getPicUrl("" + info.getIcon(), 120, 120, 1, "png");
        // Picasso replaces any earlier request on the same ImageView, so a recycled row takes the
        // new order's icon.
        Picasso.with(SolralixSpAppliction.app).load(url).into(holder.icon);
        // A final copy so the confirm-receipt callback inside case 170 can reach this row's views.
        final ViewHolder rowHolder = holder;
        // Each case sets the status button's text, colours, background and listener. Only case 170
        // shows the logistics button, and the other listed cases hide it.
        switch (info.getStatus()) {
        case 100:
            holder.status.setText("提交订单");
            holder.status.setTextColor(SolralixSpAppliction.resources.getColor(R.color.app_theme_red));
            holder.status.setBackgroundResource(R.drawable.red_line_white_content);
            holder.logistics.setVisibility(View.GONE);
            holder.status.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The hosting Context must be an Activity, or the cast below throws. The
                    // result comes back to that Activity's onActivityResult with request code KEY_FOR_RETURN.
                    Intent startOrder = new Intent(mContext, UserActivity.class);
                    Bundle mBundle = new Bundle();
                    // The item id goes under "pid" and the order id under
                    // UserActivity.GOODS_TASK_PID, and fragment_name selects "order_fragment".
                    mBundle.putString("pid", info.getItemId());
                    startOrder.putExtra("bundle", mBundle);
                    mBundle.putString(UserActivity.GOODS_TASK_PID, Integer.toString(info.getId()));
                    startOrder.putExtra("fragment_name", "order_fragment");
                    ((Activity) mContext).startActivityForResult(startOrder, OrderManagerFragment.KEY_FOR_RETURN);
                }
            }

            );
            break;
        case 150:
            holder.status.setText("去付款");
            holder.status.setTextColor(SolralixSpAppliction.resources.getColor(R.color.app_theme_red));
            holder.status.setBackgroundResource(R.drawable.red_line_white_content);
            holder.logistics.setVisibility(View.GONE);
            holder.status.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Pay request. orderno carries the exchange number and useritemid carries the
                    // order id. Only a 200 status continues. Any other status or no reply does
                    // nothing, and a bad "prepay" string is only logged.
                    String url = "https://api.shop.example/shop/ipay/pay.json";
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("orderno", info.getExchangeNum());
                    map.put("appid", Constants.PID);

                    // uid and token come from app-wide state in SolralixSpAppliction, so userInfo
                    // must already be set when this is tapped.
                    map.put("uid", SolralixSpAppliction.userInfo.getUid());
                    map.put("token", SolralixSpAppliction.token);
                    map.put("useritemid", Integer.toString(info.getId()));
                    // HttpUtils.buildURL combines the parameter map with the endpoint before the
                    // request is sent.
                    url = HttpUtils.buildURL(map, url);
                    new AQuery(mContext).ajax(url, BaseJsonRequest.class, new AjaxCallback<BaseJsonRequest>() {
                        @Override
                        public void callback(String url, BaseJsonRequest object, AjaxStatus status) {
                            if (object != null && object.getStatus() == 200) {
                                // The prepay field is itself a JSON string inside the response's
                                // available object, which is why a second JSONObject is parsed
                                // from it.
                                String jsonString = object.getAvailableJsonObject().optString("prepay");
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonString);
                                    PayOrder payOrder = new PayOrder();
                                    payOrder.fillThis(jsonObject);
                                    // pay() starts the payment, using the hosting Activity, the
                                    // filled PayOrder and the adapter-wide callback.
                                    AlipayTool tool = new AlipayTool((Activity) mContext, payOrder,callback);
                                    tool.pay();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new BaseJsonRequest() {

                        @Override
                        public void parse(JSONObject json) {
                            parseBaseConstructure(json);
                        }
                    });
                }
            });
            break;
        case 160:
            // Status 160 shows a grey label with no action.
            holder.status.setBackgroundResource(R.drawable.gray_line_white_content);
            holder.status.setTextColor(SolralixSpAppliction.resources.getColor(R.color.app_gray_font));
            holder.status.setText(SolralixSpAppliction.resources.getString(R.string.to_off_gift));
            holder.logistics.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from firing a handler that an earlier
            // bind attached.
            holder.status.setOnClickListener(null);
            break;
        case 170:
            holder.status.setBackgroundResource(R.drawable.red_line_white_content);
            holder.status.setTextColor(SolralixSpAppliction.resources.getColor(R.color.app_theme_red));
            holder.status.setText(SolralixSpAppliction.resources.getString(R.string.get_gift_ok));
            holder.status.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Asks the user to confirm receipt first, and only the listener passed here
                    // starts the confirmation request.
                    DialogMag.buildEnsureDialog((Activity)mContext, SolralixSpAppliction.app.getResources().getString(R.string.prompt),"您收到这个宝贝了吗?", new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            makeSureGetGoods(info,new GetGoodOkCallBack() {
                                
                                @Override
                                public void getOk() {
                                    // On success the row is switched straight to the status-180
                                    // look. info is set to 180 so that the following
                                    // notifyDataSetChanged rebinds it through case 180 with the
                                    // same result.
                                    rowHolder.logistics.setVisibility(View.GONE);
                                    rowHolder.status.setText(SolralixSpAppliction.resources.getString(R.string.has_get_gift));
                                    rowHolder.status.setTextColor(SolralixSpAppliction.resources.getColor(R.color.app_gray_font));
                                    rowHolder.status.setBackgroundResource(R.drawable.gray_line_white_content);
                                    rowHolder.status.setOnClickListener(null);
                                    info.setStatus(180);
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }).show();
                }
            });

            // Case 170 is the only case that shows the logistics button.
            holder.logistics.setVisibility(View.VISIBLE);
            holder.logistics.setText(SolralixSpAppliction.resources.getString(R.string.show_logistics));
            holder.logistics.setTextColor(SolralixSpAppliction.resources.getColor(R.color.app_theme_red));
            holder.logistics.setBackgroundResource(R.drawable.red_line_white_content);
            holder.logistics.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(info != null){
                        Intent intent = new Intent(mContext,RecommendActivity.class);
                        // The order's logistics value is opened as a page in RecommendActivity
                        // under the "url" extra.
                        intent.putExtra("url", info.getLogistics());
                        mContext.startActivity(intent);
                    }
                }
            });
            break;
        case 180:
            holder.status.setText(SolralixSpAppliction.resources.getString(R.string.has_get_gift));
            holder.status.setOnClickListener(null);
            holder.status.setTextColor(SolralixSpAppliction.resources.getColor(R.color.app_gray_font));
            holder.status.setBackgroundResource(R.drawable.gray_line_white_content);
            holder.logistics.setVisibility(View.GONE);
            break;
        case 400:
            // Shows a fixed notice, and a tap calls joinQQGroup with Constants.ServiceQQKey while
            // ignoring its result.
            holder.status.setText("  违规订单不予以发货，请联系客服  ");
            holder.status.setTextColor(SolralixSpAppliction.resources.getColor(R.color.app_theme_red));
            holder.status.setBackgroundResource(R.drawable.red_line_white_content);
            holder.logistics.setVisibility(View.GONE);
            holder.status.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    joinQQGroup(Constants.ServiceQQKey);
                }
            });
            break;
        }
        return convertView;
    }

    /**
     * Sends the confirm-receipt request. callBack.getOk runs only on status 200. Otherwise, or with
     * no reply, a failure toast appears and the order's local state is left unchanged.
     */
    private void makeSureGetGoods(OrderInfo orderInfo, final GetGoodOkCallBack callBack) {
        AQuery aQuery = new AQuery(mContext);
        HashMap<String, String > params = new HashMap<String, String>();
        params.put("uid", SolralixSpAppliction.userInfo.getUid());
        // This request takes its token from userInfo.getToken(), while the pay request uses
        // SolralixSpAppliction.token.
        params.put("token", SolralixSpAppliction.userInfo.getToken());
        params.put("useritemid", String.valueOf(orderInfo.getId()));
        aQuery.ajax(HttpUtils.buildURL(params, "https://api.shop.example/shop/isuperBuy/confirmreceive.json"), BaseJsonRequest.class, new AjaxCallback<BaseJsonRequest>() {
            @Override
            public void callback(String url, BaseJsonRequest object, AjaxStatus status) {
                // The base callback runs before the status check.
                super.callback(url, object, status);
                if(object != null && object.getStatus() == 200){
                    // The success toast appends a fixed text to the get_gift_suc string.
                    Toast.makeText(SolralixSpAppliction.app, SolralixSpAppliction.resources.getString(R.string.get_gift_suc)+" 需要更新用户信息", Toast.LENGTH_SHORT).show();
                    callBack.getOk();
                }else{
                    Toast.makeText(SolralixSpAppliction.app, SolralixSpAppliction.resources.getString(R.string.get_gift_fail), Toast.LENGTH_SHORT).show();
                }
            }
        },new BaseJsonRequest() {
            
            @Override
            public void parse(JSONObject json) {
                parseBaseConstructure(json);
                if(availableJsonObject != null){
                    
                }
            }
        });
    }
    
    /**
     * Reports success only, because makeSureGetGoods handles failure itself with a toast.
     */
    private interface GetGoodOkCallBack{
        void getOk();
    }
    
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than order identity.
        return position;
    }
    
    @Override
    public Object getItem(int position) {
        // Returns null for a null list. An out-of-range position throws from ArrayList.get.
        return mOrders == null ? null : mOrders.get(position);
    }
    
    @Override
    public int getCount() {
        return mOrders == null ? 0 : mOrders.size();
    }

    /**
     * Static holder kept in each row view's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView orderId, date, status, price, logistics, colors,name;
        ImageView icon;
    }
    
    /**
     * Returns true only when key is non-empty and startActivity does not throw. For example, if no
     * app handles the URI, the exception is caught and the result is false. The URI is
     * Constants.JOIN_QQ_GROUP followed by the key.
     */
    public boolean joinQQGroup(String key) {
        boolean hasActivityHandleIntent = false;
        if(null != key && key.length() > 0){
            Intent intent = new Intent();
            intent.setData(Uri.parse(Constants.JOIN_QQ_GROUP + key));
            // FLAG_ACTIVITY_NEW_TASK lets the start work even if mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
                hasActivityHandleIntent = true;
            } catch (Exception e) {
                hasActivityHandleIntent = false;
            }
        }
        return hasActivityHandleIntent;
    }
}
