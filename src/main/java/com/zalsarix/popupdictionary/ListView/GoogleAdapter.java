/*
 * Shows the rows built from a translation response. It picks a layout per row by asking each
 * GoogleItem whether it is a header or a section, and draws anything else as translated text.
 */
package com.zalsarix.popupdictionary.ListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsarix.popupdictionary.R;

import java.util.List;

public class GoogleAdapter extends BaseAdapter{

	private Context mContext = null;
	/**
	 * Null until setData runs; getCount then reports zero rows.
	 */
	private List<GoogleItem> mItemList = null;
	private LayoutInflater mLayoutInflater = null;
	
	public GoogleAdapter(Context context){
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setData(List<GoogleItem> listData){
		mItemList = listData;		
		notifyDataSetChanged();
	}
	
	public void clearData(){
		mItemList = null;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (null == mItemList) ? 0 : mItemList.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Unlike getView, returns null for a bad position instead of throwing.
		GoogleItem item = null;
		if (null != mItemList) {
			try {
				item = mItemList.get( position );
			} catch (Exception e) {
			}
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // Each non-null item gets a freshly inflated view; convertView is returned only when the
		 // item is null.
		 View gView = convertView;		 
		 GoogleItem curItem = mItemList.get(position);
		 
		 if(curItem != null){
			 // Headers are checked before sections, so an item reporting both is drawn as a
			 // header.
			 if(curItem.isHeader()){
				 GoogleHeaderItem hItem = (GoogleHeaderItem) curItem; 
			     gView = mLayoutInflater.inflate(R.layout.list_header, null);
			     // Header and section rows drop click and long-click handling; entry rows keep the
			     // defaults.
			     gView.setOnClickListener(null);
			     gView.setOnLongClickListener(null);
			     gView.setLongClickable(false);
			     
				 TextView headerText = (TextView) gView.findViewById(R.id.header_text); 
				 headerText.setText(hItem.getTitle());
			}else if(curItem.isSection()){
			     GoogleSectionItem sItem = (GoogleSectionItem) curItem;
			     gView = mLayoutInflater.inflate(R.layout.list_section_item, null);
			     gView.setOnClickListener(null);
			     gView.setOnLongClickListener(null);
			     gView.setLongClickable(false);

			     TextView sectionText = (TextView) gView.findViewById(R.id.section_text); 
			     sectionText.setText(sItem.getTitle());
			 }else{
				// Any item that is neither header nor section must be a GoogleEntryItem for this
				// cast.
				GoogleEntryItem eItem = (GoogleEntryItem) curItem;
				gView = mLayoutInflater.inflate(R.layout.list_g_translated_sentence, null);
		         
				TextView translateText = (TextView) gView.findViewById(R.id.translated_sentence_text); 
				translateText.setText(eItem.getWord());
			}
		}

		return gView;
	}

}
