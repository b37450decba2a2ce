/*
 * Turns two account lists into one grouped RecyclerView list. setData tags each manager account
 * and each shop account and joins them, managers first. onBindViewHolder then shows a section
 * header only where the tag changes from the row above. setCurrentLogin stores the login whose row
 * gets the current-account marker. It does not refresh the list, so its value reaches only rows
 * bound after it is set.
 */
package com.elrolor.ysdinghuo.setting.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.oauth.bean.UserAccountBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseRecyclerViewAdapter<UserAccountBean,AccountListAdapter.AccountHolder>{

    /**
     * Compared with each row's login to decide whether that row shows the current-account marker;
     * stays null until setCurrentLogin is called.
     */
    private String currentLogin;
    /**
     * Refills the inherited list in place, or creates it, and sets the manager flag on the passed
     * beans themselves. A null or empty list adds nothing. Example: 2 manager and 3 shop accounts
     * give manager rows at positions 0–1 and shop rows at 2–4.
     */
    public void setData(List<UserAccountBean> mgrlist, List<UserAccountBean> shoplist){
        if (datas!=null){
            datas.clear();
        }else{
            datas = new ArrayList<>();
        }
        if (mgrlist!=null&&mgrlist.size()>0){
            for (UserAccountBean bean:mgrlist) {
                bean.setMgrAccount(true);
                datas.add(bean);
            }
        }

        if (shoplist!=null&&shoplist.size()>0){
            for (UserAccountBean bean:shoplist) {
                bean.setMgrAccount(false);
                datas.add(bean);
            }
        }
        // A single full refresh once both lists are added.
        notifyDataSetChanged();
    }

    public void setCurrentLogin(String login){
        this.currentLogin = login;
    }
    public AccountListAdapter(Context context) {
        super(context);
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the holder constructor supplies layout params itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recv_account,null);
        return new AccountHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        UserAccountBean userAccountBean = datas.get(position);
        // The first row always has a header, and later rows have one only when their flag differs
        // from the previous row's. With the example above, headers appear at positions 0 and 2.
        // This relies on setData keeping each group contiguous.
        if (position==0){
            holder.textViewHeader.setVisibility(View.VISIBLE);
        }else if (userAccountBean.isMgrAccount() == datas.get(position-1).isMgrAccount()){
            holder.textViewHeader.setVisibility(View.GONE);
        }else{
            holder.textViewHeader.setVisibility(View.VISIBLE);
        }

        if (userAccountBean.isMgrAccount()){
            holder.textViewHeader.setText("管理账号");
            holder.textViewAccountType.setText("账号类型：管理账号");
        }else{
            holder.textViewHeader.setText("订货账号");
            holder.textViewAccountType.setText("账号类型：订货账号");
        }

        if (TextUtil.equals(userAccountBean.getLogin_(),currentLogin)){
            holder.mLayoutCurrentAccount.setVisibility(View.VISIBLE);
        }else{
            holder.mLayoutCurrentAccount.setVisibility(View.GONE);
        }
        holder.textViewCompanyName.setText(userAccountBean.getCompany_name_());
        holder.textViewLogin.setText("登录账号："+userAccountBean.getLogin_());
        holder.textViewVersionName.setText(userAccountBean.getVersionName());
    }

    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }

    public UserAccountBean getData(int position){
        // Returns null, rather than throwing, when position is at or past the item count.
        return getItemCount()>position?datas.get(position):null;
    }

    class AccountHolder extends RecyclerView.ViewHolder{

        TextView textViewHeader;
        TextView textViewCompanyName;
        TextView textViewVersionName;
        TextView textViewLogin;
        TextView textViewAccountType;
        LinearLayout mLayoutCurrentAccount;

        public AccountHolder(View itemView) {
            super(itemView);
            textViewHeader = (TextView) itemView.findViewById(R.id.tv_header);
            textViewVersionName = (TextView) itemView.findViewById(R.id.tv_company_version);
            textViewCompanyName = (TextView) itemView.findViewById(R.id.tv_company_name);
            textViewLogin = (TextView) itemView.findViewById(R.id.tv_login_account);
            textViewAccountType = (TextView) itemView.findViewById(R.id.tv_account_type);
            mLayoutCurrentAccount = (LinearLayout) itemView.findViewById(R.id.ll_current_login);
            // Needed because a view inflated with a null parent carries no layout params; this
            // makes it fill the width and wrap its height.
            itemView.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
