/*
 * Binds each Product to a row with its name, MRP, quantity field, offer, discount and checkbox,
 * keeping the product's qty and checked flag in step with what the user types or taps. Typing a
 * non-empty quantity checks the product, clearing it unchecks it; tapping the checkbox with an
 * empty or "0" quantity is rejected with a toast, and unchecking clears the quantity. The checked
 * count over the whole list, from countCheckedProducts, caps selection at 50 in two places:
 * focusing an empty field at 50 shows a warning and drops focus, and an edit that reaches 51 is
 * undone. The context must be an AddToCartActivity, since the over-limit path casts it to hide the
 * keyboard.
 */
package com.fenvidor.mahaveersales.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.activity.AddToCartActivity;
import com.fenvidor.mahaveersales.model.Product;

import java.util.List;

public class ProductsRVAdapter extends RecyclerView.Adapter<ProductsRVAdapter.TeamHolder> {

    Activity context;
    List<Product> productDetails;
    boolean exceedProductLimit=false;

    public ProductsRVAdapter(Activity context, List<Product> productDetails) {
        this.context = context;
        this.productDetails = productDetails;
    }

    @NonNull
    @Override
    public TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_products, parent, false);
        return new TeamHolder(v);
    }

    @Override
    public void onBindViewHolder(final TeamHolder holder, final int position) {
       // Reads by the holder's adapter position, and the listeners below capture this product, so
       // they act on the product bound at this moment.
       final Product details = productDetails.get(holder.getAdapterPosition());
        // A recycled row drops the watcher of the product it showed before.
        holder.qty.removeTextChangedListener(holder.qtyWatcher);

        holder.name.setText(details.getProduct_name()+" - "+details.getModel_code());
        holder.mrp.setText("MRP: "+details.getPrice());
        // The old watcher is already detached and the new one is added only at the end, so this
        // setText cannot fire onTextChanged and write the text back into the model.
        holder.qty.setText(details.getQty());
        // %S prints the offer in upper case and %% prints a literal percent sign, e.g. "OFFER: 10
        // %".
        holder.offer.setText(String.format("OFFER: %S %%",details.getOffer()));
        holder.discount.setText("DISCOUNT: "+details.getDiscount());

        // A null flag leaves the checkbox in whatever state the recycled row last had.
        if (details.getChecked()!=null)
       holder.checkBox.setChecked(details.getChecked());

        holder.checkBox.setOnCheckedChangeListener(null);

        // The flag is recomputed from the field text, e.g. "5" gives true and "" gives false,
        // overriding the stored value; countCheckedProducts depends on these flags.
        if (holder.qty.getText().toString().isEmpty())
       details.setChecked(false);
        else
            details.setChecked(true);

        // Swallow drag gestures so sliding over the checkbox does not toggle it
        holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_MOVE is consumed, so down and up still arrive and a plain tap
                // reaches the click listener.
                return  (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE);
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               CheckBox checkBox = (CheckBox) view;

                String qty = holder.qty.getText().toString();

                // Only the exact strings "" and "0" are rejected here; the field, checkbox and
                // flag are all reset.
                if (qty.isEmpty() || qty.equals("0")) {
                    Toast toast = Toast.makeText(context, "Enter valid Quantity...!!!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);

                    toast.show();
                    // The watcher is attached by now, so this also sets the product's qty to ""
                    // and unchecks it.
                    holder.qty.setText("");
                    holder.checkBox.setChecked(false);
                    details.setChecked(false);
                } else {
                    // By the time onClick runs the checkbox has already toggled, so isChecked is
                    // the new state.
                    if (checkBox.isChecked()) {
                        details.setQty(holder.qty.getText().toString());
                        details.setChecked(true);
                    } else {
                        details.setQty("");
                        // Clearing the field fires the watcher, which unchecks again and leaves
                        // the same result.
                        holder.qty.setText(details.getQty());
                        details.setChecked(false);
                    }
                }
            }
        });

        holder.qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The check is for exactly 50 and only when the field is empty, so products
                    // that already hold a quantity can still be edited at the limit.
                    if(countCheckedProducts() ==50) {
                        if (holder.qty.getText().toString().isEmpty()) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Warning !!!")
                                    .setContentText("Can't add more than 50 products...!!!")
                                    .show();
                            view.clearFocus();
                        }
                    }
                }
            }
        });

        holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

               // Uses the holder's current adapter position rather than the captured product, so
               // edits go to whichever product the row shows now.
               productDetails.get(holder.getAdapterPosition()).setQty(s.toString());
                String qty = s.toString();
                if (qty.isEmpty()) {
                productDetails.get(holder.getAdapterPosition()).setChecked(false);
                    holder.checkBox.setChecked(false);
                }
                else {
                productDetails.get(holder.getAdapterPosition()).setChecked(true);
                    holder.checkBox.setChecked(true);
                }
                // Over the limit: undo this entry without re-triggering the watcher
                if ((countCheckedProducts()) >= 51) {
                    ((AddToCartActivity) context).hideKeyboard();
                    holder.qty.removeTextChangedListener(this);
                    holder.qty.setText("");
                    holder.checkBox.setChecked(false);
                    details.setChecked(false);
                    holder.qty.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // Attached last so that none of the bind-time setText calls above reach it.
        holder.qty.addTextChangedListener(holder.qtyWatcher);
    }

    /**
     * Walks the whole list, not just visible rows, and runs on every keystroke and focus gain.
     */
    private int countCheckedProducts() {
        int count=0;
        for (Product details : productDetails)
        {
            if (details.getChecked())
                count++;
        }

        return count;
    }


    @Override
    public int getItemCount() {
        return productDetails.size();
    }

    public class TeamHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView name,mrp,offer,discount;
        public EditText qty;
        public CheckBox checkBox;
        /**
         * The watcher currently on qty, kept so the next bind of this holder can detach it before
         * binding another product.
         */
        TextWatcher qtyWatcher;

        public TeamHolder(View itemView) {
            super(itemView);
            view = itemView;
            name = itemView.findViewById(R.id.name);
            mrp = view.findViewById(R.id.mrp);
            qty = view.findViewById(R.id.qty);
            offer = view.findViewById(R.id.offer);
            discount = view.findViewById(R.id.discount);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }
}
