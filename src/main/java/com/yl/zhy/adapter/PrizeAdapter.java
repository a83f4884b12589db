/*
 * Renders a quiz as a ListView in which each Prize is a numbered question. Its PrizeAnswer options
 * are drawn as radio buttons for type "1" and as check boxes for type "2". Tapping an option image
 * calls prizeAnswerSelect, which updates the selected flags and the question's result string in
 * the shared prizeList and then calls notifyDataSetChanged, so getView redraws from that state.
 * getTheAnswerData later reads the result strings to build maps of question id to selected option
 * ids.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.bean.Prize;
import com.yl.zhy.bean.PrizeAnswer;
import com.yl.zhy.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrizeAdapter extends BaseAdapter {
	private Context context;
	public List<Prize> prizeList;

	public PrizeAdapter(Context context,List<Prize> prizeList) {
		this.context = context;
		this.prizeList = prizeList;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return null == prizeList ? 0 : prizeList.size();
	}

	@Override
	public Prize getItem(int position) {
		// A null or empty list yields a null item, and a non-empty list still throws for an
		// out-of-range position.
		return null == prizeList || prizeList.size() == 0 ? null : prizeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A recycled view without a tag is inflated afresh, because its holder cannot be
        // recovered.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_cell_prize, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final Prize prize = getItem(position);

        final String typeId = prize.getTypeid(); //2复选
        // Questions are numbered from one, so position 0 shows "1、" before the title.
        mHolder.mTvQuestionTitle.setText(position+1 + "、" + prize.getTitle());
        String content = prize.getContent();
        if(!StringUtils.isEmpty(content)){
        	mHolder.mTvQuestionContext.setVisibility(View.VISIBLE);
        	mHolder.mTvQuestionContext.setText(content);
        }else{
        	mHolder.mTvQuestionContext.setVisibility(View.GONE);
        }
        List<PrizeAnswer> prizeAnswerList = prize.getData();
        // Options are rebuilt from scratch on every bind; without clearing, a recycled row would
        // keep the previous question's options.
        mHolder.mLLAnswerContainer.removeAllViews();
        if(prizeAnswerList !=null && prizeAnswerList.size()>0){
        	int size = prizeAnswerList.size();
        	for(int a = 0;a<size;a++){
				final int prizeAnswerSelectPosition=a;
        		PrizeAnswer prizeAnswer = prizeAnswerList.get(a);
        		
        		View view = LayoutInflater.from(context).inflate(R.layout.list_cell_prize_an, null);
        		ImageView optionImg = (ImageView) view.findViewById(R.id.iv_option);
        		TextView optionContext = (TextView) view.findViewById(R.id.tv_option);
        		boolean isSelected = prizeAnswer.isSelected();
        		// Types other than "1" and "2" leave the option image without a background.
        		if("1".equals(typeId)){ //单选
        			if(isSelected){
        				optionImg.setBackgroundResource(R.drawable.btn_radio_on);
        			}else{
        				optionImg.setBackgroundResource(R.drawable.btn_radio_off);
        			}
        		}else if("2".equals(typeId)){ //多选
        			if(isSelected){
        				optionImg.setBackgroundResource(R.drawable.btn_checbox_on);
        			}else{
        				optionImg.setBackgroundResource(R.drawable.btn_checbox_off);
        			}
        		}
        		// Only the option image is clickable. The listener captures position and the final
        		// copy of a so it knows which question and option it belongs to.
        		optionImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						prizeAnswerSelect(typeId,position,prizeAnswerSelectPosition);
					}
				});
        		optionContext.setText(prizeAnswer.getVal());
        		
        		mHolder.mLLAnswerContainer.addView(view);
        	}
        }

		return convertView;
	}
	
	/**
	 * 答案选中
	 * @param typeId 1 单选（选项图是圆圈）2 多选（选项图是方框）
	 * @param position questionposition
	 * @param prizeAnswerSelectPosition 选中的答案位置position
	 */
	private void prizeAnswerSelect(String typeId,int position,int prizeAnswerSelectPosition){
		Prize prize = getItem(position);
		List<PrizeAnswer> prizeAnswerList = prize.getData();
		// Single choice: tapping an option toggles it and clears all the others, so at most one
		// stays selected. Example: with option ids 4, 5 and 6 and option 5 selected, tapping 6
		// sets the result to "6", and tapping 6 again sets it to "".
		if("1".equals(typeId)){ //单选
			for (int i = 0; i < prizeAnswerList.size(); i++) {
				PrizeAnswer prizeAnswer = prizeAnswerList.get(i);
				if(prizeAnswerSelectPosition == i){
					boolean result = !prizeAnswer.isSelected();
					prizeAnswer.setSelected(result);
					if(result){
						prize.setResult(String.valueOf(prizeAnswer.getId()));
					}else{
						prize.setResult("");
					}
				}else{
					prizeAnswer.setSelected(false);
				}
			}
		}else if("2".equals(typeId)){//多选
			// Multiple choice: only the tapped option flips, then the result is rebuilt in list
			// order from every selected option. For example, ids 4 and 6 selected give "4,6", and
			// no selection gives an empty string.
			PrizeAnswer prizeAnswer = prizeAnswerList.get(prizeAnswerSelectPosition);
			boolean result = !prizeAnswer.isSelected();
			
			prizeAnswer.setSelected(result);
			String curStr = "";
			for (int i = 0; i < prizeAnswerList.size(); i++) {
				PrizeAnswer curPrizeAnswer = prizeAnswerList.get(i);
				boolean isSelect = curPrizeAnswer.isSelected();
				if(isSelect){
					if(StringUtils.isEmpty(curStr)){
						curStr = String.valueOf(curPrizeAnswer.getId());
					}else{
						curStr = curStr + "," + String.valueOf(curPrizeAnswer.getId());
					}
				}
			}
			prize.setResult(curStr);
		}
		// Redraws every row so the option images show the new flags.
		this.notifyDataSetChanged();
	}

	/**
	 * 获取 答卷数据
	 * @return 返回保卷数据
	 */
	public List<Map> getTheAnswerData(){
		int size = prizeList.size();
		List<Map> mapList = new ArrayList<Map>();
		for(int i=0;i<size;i++){
			Prize prize = prizeList.get(i);
			String answerStr = prize.getResult();
			// Collection stops at the first question without a result. If questions 1 and 3 are
			// answered and question 2 is blank, only question 1's map is returned.
			if(StringUtils.isEmpty(answerStr)){
				break;
			}
			Map map = new HashMap();
			//每个问题的当前结果
			map.put("quesId", prize.getId());
			map.put("quesOptIds", answerStr);
			mapList.add(map);
		}
		return mapList;
	}

    /**
     * ButterKnife.inject fills these fields through PrizeAdapter$ViewHolder$$ViewInjector, which
     * assigns them directly and so needs them non-private.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_questionTitle)
        TextView mTvQuestionTitle;
        @InjectView(R.id.tv_questionContext)
        TextView mTvQuestionContext;
        @InjectView(R.id.ll_answerContainer)
        LinearLayout mLLAnswerContainer;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
