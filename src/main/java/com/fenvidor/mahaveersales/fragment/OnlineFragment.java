/*
 * Shows the orders fetched from the server for the logged-in employee and lets the user search
 * them. onCreateView sets up the views and DBOrdersHandler. getOrders then reads the cached login
 * response and, when the device is online, sends an OrderListRequest with ordersCallback.
 * onDataReady parses the reply into OrdersModel, fills the RecyclerView directly from it and
 * copies each order into the local orders table. The search box filters that table, not the
 * adapter's list, so searches only see the orders stored by the latest load.
 */
package com.fenvidor.mahaveersales.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.adapter.OrdersRVAdapter;
import com.fenvidor.mahaveersales.model.LoginResponse;
import com.fenvidor.mahaveersales.model.OrderDetails;
import com.fenvidor.mahaveersales.model.OrdersModel;
import com.fenvidor.mahaveersales.request.OrderListRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.DBOrdersHandler;
import com.fenvidor.mahaveersales.util.MahaveerApplication;
import com.fenvidor.mahaveersales.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OnlineFragment extends Fragment {

    LinearLayout mainLayout, noLayout;
    SearchView seach_orderno, search_company;
    RecyclerView recyclerView;
    OrdersRVAdapter adapter;
    DBOrdersHandler dbOrdersHandler;

   /**
    * Built with the fragment itself; startProgressDialog is called on it before the request, and
    * onDataReady receives the JSON reply.
    */
   private final BaseCallBack<JSONObject> ordersCallback = new BaseCallBack<JSONObject>(OnlineFragment.this) {


        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            OrdersModel ordersModel = new Gson().fromJson(data.toString(), OrdersModel.class);
            // The searches read this table, so it holds only the orders of the latest load.
            dbOrdersHandler.deleteAllOrders();
            // Only a status of "1" changes the view; any other status leaves the list and both
            // layouts as they were.
            if (ordersModel.getStatus().equals("1")) {
                if (ordersModel.getOrderDetails() != null && ordersModel.getOrderDetails().size() > 0) {
                    // This adapter wraps the parsed list directly, so the display does not depend
                    // on the table writes below; it is a local variable, separate from the adapter
                    // field that the searches replace.
                    OrdersRVAdapter adapter = new OrdersRVAdapter(getActivity(), ordersModel.getOrderDetails(), "online");
                    recyclerView.setAdapter(adapter);
                    for (OrderDetails details : ordersModel.getOrderDetails()) {
                        dbOrdersHandler.addOrders(details);
                    }
                } else {
                    // A success reply with a null or empty order list swaps in the empty view.
                    mainLayout.setVisibility(View.GONE);
                    noLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    public OnlineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_online, container, false);

        setHasOptionsMenu(true);
        mainLayout=view.findViewById(R.id.mainLayout);
        noLayout=view.findViewById(R.id.noLayout);
        seach_orderno=view.findViewById(R.id.order_no_search);
        seach_orderno.clearFocus();
        recyclerView=view.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Has to be created before getOrders, because the reply handler writes into it.
        dbOrdersHandler=new DBOrdersHandler(getContext());
        getOrders();

        // Each keystroke and each submit re-reads the orders table and rebuilds the adapter.
        seach_orderno.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchByOrderNo(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchByOrderNo(newText);
                return false;
            }
        });
        return view;
    }
    // Matches the query against both the order id and the company name
    void searchByOrderNo(String query){
        List<OrderDetails> filterList=new ArrayList<>();
        // getAllOrders is read once per search; an order is added at most once, because the
        // company test is tried only when the id test fails. For query "ab", an order with id
        // "AB12" fails the case-sensitive id test but still matches if its company is "Abc
        // Traders".
        for (OrderDetails details: dbOrdersHandler.getAllOrders()){
            if (details.getOrderId().contains(query)){
                filterList.add(details);
            } else if (details.getCompany_name().toLowerCase().contains(query.toLowerCase())){
                filterList.add(details);
            }
        }
        adapter = new OrdersRVAdapter(getActivity(),filterList,"online");
        recyclerView.setAdapter(adapter);
    }
    /**
     * Applies the same case-insensitive company filter as the offline fragment, here run over the
     * stored orders.
     */
    void searchByCompany(String query){
        List<OrderDetails> filterList=new ArrayList<>();
        for (OrderDetails details: dbOrdersHandler.getAllOrders()){
            if (details.getCompany_name().toLowerCase().contains(query.toLowerCase())){
                filterList.add(details);
            }
        }
        adapter = new OrdersRVAdapter(getActivity(),filterList,"online");
        recyclerView.setAdapter(adapter);
    }

    public void getOrders() {

        // The employee id sent with the request comes from the login response cached under the
        // "response" preference key.
        String responseData = PreferencesUtil.getFromPrefs(getContext(), "response", "");

        LoginResponse loginResponse = new Gson().fromJson(responseData, LoginResponse.class);


        // When offline, no request is made and no dialog is shown, and the stored table from the
        // previous load still backs the searches.
        if (MahaveerApplication.getInstance().isOnline()) {
            OrderListRequest orderListRequest = new OrderListRequest(getActivity());
            // The progress dialog is opened on the callback before the request is sent.
            ordersCallback.startProgressDialog("Loading...", "Please wait.,");
            orderListRequest.getOrders(loginResponse.getEmpID(), ordersCallback);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides item1 whenever this fragment's menu is prepared, the opposite of OfflineFragment.
        MenuItem itemSrc = menu.findItem(R.id.item1);
        if(itemSrc != null){
            itemSrc.setVisible(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }
}
