/*
 * Lists the orders kept in local storage and lets the user filter them by order id or by company
 * name. onCreateView inflates the layout, sets up the RecyclerView and the DBCartCustomerHandler,
 * then calls getOrders. getOrders turns each stored cart customer into an OrderDetails and keeps
 * the results in orderDetailsList. Both search boxes filter that in-memory list rather than
 * re-reading storage, and every search builds a new OrdersRVAdapter tagged "offline" over its
 * matches. mainLayout and noLayout are toggled so that only one shows: the list when rows exist,
 * the empty view otherwise.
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

import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.adapter.OrdersRVAdapter;
import com.fenvidor.mahaveersales.model.OrderDetails;
import com.fenvidor.mahaveersales.util.DBCartCustomerHandler;

import java.util.ArrayList;
import java.util.List;

public class OfflineFragment extends Fragment {

    LinearLayout mainLayout, noLayout;
    SearchView seach_orderno, search_company;
    RecyclerView recyclerView;
    DBCartCustomerHandler dbCartCustomerHandler;
    OrdersRVAdapter adapter;

    /**
     * Assigned only by getOrders, and only when storage returns at least one row; both searches
     * use it as their source, so getOrders has to run before any search.
     */
    List<OrderDetails> orderDetailsList;


    public OfflineFragment() {
        // Required empty public constructor
    }

    /**
     * Both arguments are ignored; the fragment is returned without arguments, exactly as the
     * no-arg constructor builds it.
     */
    public static OfflineFragment newInstance(String param1, String param2) {
        OfflineFragment fragment = new OfflineFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_offline, container, false);

        // Without this call the fragment's onPrepareOptionsMenu is not invoked, so item1 would not
        // be made visible.
        setHasOptionsMenu(true);
        mainLayout=view.findViewById(R.id.mainLayout);
        noLayout=view.findViewById(R.id.noLayout);
        recyclerView=view.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The handler has to exist before getOrders, which reads all of its rows straight away.
        dbCartCustomerHandler=new DBCartCustomerHandler(getContext());
        getOrders();

        seach_orderno=view.findViewById(R.id.order_no_search);
        search_company=view.findViewById(R.id.company_search);
        // Filtering runs on every keystroke as well as on submit; returning false from submit
        // leaves the SearchView free to carry out its default handling.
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

        search_company.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchByCompany(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchByCompany(newText);
                return false;
            }
        });
        return view;
    }

    // Builds the order list from the locally stored (not yet synced) cart customers
    public void getOrders(){
        Log.d("db",dbCartCustomerHandler.getAllCartCust().toString());
        if (dbCartCustomerHandler.getAllCartCust() != null){
            if (dbCartCustomerHandler.getAllCartCust().size()>0){
                orderDetailsList=new ArrayList<>();
                for (int i=0;i<dbCartCustomerHandler.getAllCartCust().size();i++){
                    // created_on and order_date are both set from getOrderDate, so the two fields
                    // always hold the same value for offline orders.
                    OrderDetails orderDetails=new OrderDetails();
                    orderDetails.setCompany_name(dbCartCustomerHandler.getAllCartCust().get(i).getCustName());
                    orderDetails.setCreated_on(dbCartCustomerHandler.getAllCartCust().get(i).getOrderDate());
                    orderDetails.setOrderId(dbCartCustomerHandler.getAllCartCust().get(i).getOid());
                    orderDetails.setOrder_date(dbCartCustomerHandler.getAllCartCust().get(i).getOrderDate());
                    orderDetails.setTotal_amount(dbCartCustomerHandler.getAllCartCust().get(i).getTotalAmt());
                    orderDetails.setLatitude(dbCartCustomerHandler.getAllCartCust().get(i).getLatitude());
                    orderDetails.setLongitude(dbCartCustomerHandler.getAllCartCust().get(i).getLongitude());
                    orderDetailsList.add(orderDetails);
                }

                // With at least one row, the list is shown, the empty view is hidden and the
                // adapter is built over the full list.
                mainLayout.setVisibility(View.VISIBLE);
                noLayout.setVisibility(View.GONE);
                adapter = new OrdersRVAdapter(getActivity(),orderDetailsList,"offline");
                recyclerView.setAdapter(adapter);
            }
            else {
                // An empty result shows only the empty view and installs no adapter.
                mainLayout.setVisibility(View.GONE);
                noLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Matches a case-sensitive substring of the order id, so an empty query keeps every order; for
     * example, ids "1023" and "2102" both match "02".
     */
    void searchByOrderNo(String query){
        List<OrderDetails> filterList=new ArrayList<>();
        for (OrderDetails details: orderDetailsList){
            if (details.getOrderId().contains(query)){
                filterList.add(details);
            }
        }
        adapter = new OrdersRVAdapter(getActivity(),filterList,"offline");
        recyclerView.setAdapter(adapter);
    }
    /**
     * Lower-cases both sides before the substring test, so "ab" matches both "Abc Traders" and
     * "ABBOTT"; as with order ids, an empty query returns the full list.
     */
    void searchByCompany(String query){
        List<OrderDetails> filterList=new ArrayList<>();
        for (OrderDetails details: orderDetailsList){
            if (details.getCompany_name().toLowerCase().contains(query.toLowerCase())){
                filterList.add(details);
            }
        }
        adapter = new OrdersRVAdapter(getActivity(),filterList,"offline");
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs because setHasOptionsMenu(true) was set, and shows item1 each time the menu is
     * prepared, while OnlineFragment hides the same item.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem itemSrc = menu.findItem(R.id.item1);
        if(itemSrc != null){
            itemSrc.setVisible(true);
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
