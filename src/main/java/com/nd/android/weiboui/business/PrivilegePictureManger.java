/*
 * Keeps the user's multi-picture privilege for posts and the picture-layout templates used with
 * it. getPrivilegePictureConfig fetches the privilege on an io thread and stores it on the main
 * thread, taking the picture limit from its "limit" parameter. usePrivilege counts uses locally
 * and refetches once the limit is reached, and a consume error from the server forces a refetch.
 * Layout templates are parsed once from an asset JSON file into multiPicLayoutes, guarded by
 * PrivilegeManager.IsMultiPicLayoutGenerated. They are then looked up by id or image count, and a
 * plain three-column grid is built when no template fits.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.rewardcentersdk.bean.PrivilegeIdItem;
import com.nd.android.weiboui.activity.MicroblogPhotoPickerActivity;
import com.nd.android.weiboui.bean.multipicture.CellBean;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.utils.common.JsonMapper;
import com.nd.android.weiboui.utils.weibo.ActionStatistics;
import com.nd.android.weiboui.utils.weibo.WeiboLog;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.UserSession;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum PrivilegePictureManger {

    INSTANCE;

    private PrivilegePictureManger() {
    }
    private static final String TAG = PrivilegePictureManger.class.getName();

    public static final String PRIVILEGE_FUNTION_ID ="MICROBLOG_IMAGES";
    /**
     * Written on the main thread by getPrivilegePictureConfig; null means no multi-picture
     * privilege, which isPrivilegeMultiPicEnable reports as false.
     */
    public static PrivilegeIdItem mCurPrivilegeIdItem = null;

    //true为显示，false为不显示
    public static boolean SHOW_USER_PRIVILEGE_PERMISSION_HINT = true;
    public static boolean SHOW_USER_PRIVILEGE_TEMPLATE_HINT = true;


    /**
     * Default limit of 16 pictures, replaced by the privilege's "limit" parameter when present;
     * neither reset nor dropping an exhausted privilege restores it.
     */
    public static int MAX_PRIVILEGE_PIC_NUM = 16;

    //多图json文件导入位置
    private static final String MULTI_PIC_JSON_PATH = "weibo_res/pictureLayout.json";

	/**
	 * Stays null until readPrivilegeLayoutPicJson reads a non-blank file, and becomes an empty
	 * list if parsing yields nothing.
	 */
	public static List<LayoutBean> multiPicLayoutes;

    /**
     * Instance field on the singleton, kept until replaced through the setter.
     */
    private MicroblogPhotoPickerActivity mPhotoPickerActivityReference;

    /**
     * Skipped when the multi-picture privilege feature is off or the user is a guest; forceUpdate
     * is passed to PrivilegeUtils.findUsablePrivilege.
     */
    public static void getPrivilegePictureConfig(final boolean forceUpdate) {

        if(!WeiboComponent.PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE){
            return;
        }
        if(UserSession.isGuest()){
            return;
        }

        Single.create(new Single.OnSubscribe<PrivilegeIdItem>() {
            @Override
            public void call(SingleSubscriber<? super PrivilegeIdItem> singleSubscriber) {
                fetchPrivilegePictureConfig(singleSubscriber);

            }

            public void fetchPrivilegePictureConfig(SingleSubscriber<? super PrivilegeIdItem> singleSubscriber) {
                try {
                    PrivilegeIdItem cur = PrivilegeUtils.findUsablePrivilege(PrivilegePictureManger.PRIVILEGE_FUNTION_ID, "",forceUpdate);
                    singleSubscriber.onSuccess(cur);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<PrivilegeIdItem>() {
            @Override
            public void onSuccess(PrivilegeIdItem privilegeIdItem) {
                applyPrivilegePictureConfig(privilegeIdItem);

            }

            public void applyPrivilegePictureConfig(PrivilegeIdItem result) {
                mCurPrivilegeIdItem = result;
                if (mCurPrivilegeIdItem != null) {
                    // Keeps the current maximum when the parameters have no "limit" entry.
                    final Integer value = (Integer) mCurPrivilegeIdItem.getParameters().get("limit");
                    if (value != null) {
                        MAX_PRIVILEGE_PIC_NUM = value;
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Same counting as the praise privilege: with a limit of 2 and 1 used, the count reaches 2, so
     * the privilege is cleared and a lookup runs without forcing an update. Mismatched ids or a
     * non-positive limit leave everything unchanged.
     */
    public static void usePrivilege(String userFunctionId) {
        if (mCurPrivilegeIdItem != null && mCurPrivilegeIdItem.getUserFunctionId().equals(userFunctionId)) {
            final int privilegeUseTimes = mCurPrivilegeIdItem.getCountUsed();
            final int maxUseTimes = mCurPrivilegeIdItem.getCountLimit();
            if (maxUseTimes > 0 && privilegeUseTimes < maxUseTimes) { // less than count limit
                mCurPrivilegeIdItem.setCountUsed(mCurPrivilegeIdItem.getCountUsed() + 1);
                if(mCurPrivilegeIdItem.getCountUsed() >= mCurPrivilegeIdItem.getCountLimit()){
                    mCurPrivilegeIdItem = null;
                    getPrivilegePictureConfig(false);
                }
            }
        }
    }

    public static void handlePrivilegePictureError(Throwable e) {

        if(e == null){
            return;
        }

        if(e instanceof DaoException){
            DaoException daoException = (DaoException) e;
            ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();
            if( extraErrorInfo != null ){
                // Uses the microblog-side consume error code, not the interaction one checked by
                // PrivilegeManager.
                if("MBLOG/REWARD_CONSUME_ERROR".equals(extraErrorInfo.getCode())){
                    getPrivilegePictureConfig(true);
                }
            }
        }

    }

    public static void readPrivilegeLayoutPicJson() {
        // Once a non-empty list has been parsed, later calls return at once; after a failed parse
        // the flag stays false, so the next call tries again.
        if(PrivilegeManager.IsMultiPicLayoutGenerated){
            return;
        }
        String resultJson = ActionStatistics.readAssetFile(MULTI_PIC_JSON_PATH);
        // A blank file leaves multiPicLayoutes as it was.
        if(!TextUtils.isEmpty(resultJson.trim())){
            multiPicLayoutes = JsonMapper.fromJson(resultJson, new TypeReference<List<LayoutBean>>() {});

            if(multiPicLayoutes != null && multiPicLayoutes.size() > 0){
                PrivilegeManager.IsMultiPicLayoutGenerated = true;
            }else{
                multiPicLayoutes = new ArrayList<LayoutBean>();
                WeiboLog.d(TAG,"!!!!--Multi picture layout generate failed");

            }
        }
    }

    /**
     * 根据layoutId 找到读取到内存的json文件中的layoutbean
     * @param layoutId
     * @return
     */
    public static LayoutBean getLayoutBeanUsingId(String layoutId) {

        // Returns the first template whose id equals layoutId, or null for an empty id, no loaded
        // templates or no match.
        if ((TextUtils.isEmpty(layoutId)) || multiPicLayoutes == null || multiPicLayoutes.size() == 0) {
            return null;
        }
        LayoutBean result = null;

        for (LayoutBean obj : multiPicLayoutes) {
            if (layoutId.equals(obj.getId())) {
                result = obj;
                break;
            }
        }
        return result;
    }

    /**
     * 当前用户是否可用特权
     */
    public static boolean isPrivilegeMultiPicEnable(){

        return mCurPrivilegeIdItem != null && WeiboComponent.PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE;
    }

    /**
     * Needs multiPicLayoutes to be non-null, so readPrivilegeLayoutPicJson must have read the file
     * first; returns a new list of every template with exactly count images, possibly empty.
     */
    public List<LayoutBean> getLayoutBeanConfigByCount(int count)
	{
        List<LayoutBean> layoutes = new ArrayList<LayoutBean>() ;
		for(LayoutBean bean : multiPicLayoutes)
		{
			if(bean.getImageCount() == count)
			{
				layoutes.add(bean);
			}
		}
		
		return layoutes;
	}
    
    
    /**
     * Builds a three-column grid of single cells filled row by row. For count 7, rowCount is 7 / 3
     * + 1 = 3, and the last row gets one cell because index 2 * 3 + 1 = 7 exceeds 6, giving 7
     * cells; count 0 gives no rows and no cells.
     */
    public LayoutBean getDefaulttLayoutBean(int count)
	{
    	LayoutBean layoutBean = new LayoutBean();
		layoutBean.setName("social_imagetemplate_" + count + "_general");
		layoutBean.setId("social_imagetemplate_" + count + "_general");
		layoutBean.setIcon("social_imagetemplate_template_icon_general_normal");
		layoutBean.setPressedIcon("social_imagetemplate_template_icon_general_pressed");
		layoutBean.setImageCount(count);
		layoutBean.setColumCount(3);
		int rowCount = 0;
		if(count % 3 == 0)
		{
			rowCount = count / 3;
		}
		else
		{
			rowCount = count / 3 + 1;
		}
		
		layoutBean.setRowCount(rowCount);
		
		layoutBean.setCellSpace(5);
		List<CellBean> cellBeanList = new ArrayList<CellBean>();
		int columCount = layoutBean.getColumCount();
		for(int i = 0;i < rowCount;i++)
		{
			for(int j = 0;j < columCount;j++)
			{
				// Stops the last row once count cells exist, so a partial final row is left short
				// rather than padded.
				if(i * columCount + j > count - 1)
				{
					break;
				}
				CellBean cellBean = new CellBean();
				cellBean.setLeft(j);
				cellBean.setTop(i);
				cellBean.setWidth(1);
				cellBean.setHeight(1);
				cellBeanList.add(cellBean);
			}
		}
		layoutBean.setCellLayouts(cellBeanList);
		return layoutBean;
	}

    public MicroblogPhotoPickerActivity getPhotoPickerActivityReference() {
        return mPhotoPickerActivityReference;
    }

    public void setPhotoPickerActivityReference(MicroblogPhotoPickerActivity photoPickerActivityReference) {
        this.mPhotoPickerActivityReference = photoPickerActivityReference;
    }

    public static void reset(){
        mCurPrivilegeIdItem = null;
    }
}
