package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Supplies a fixed list of 166 maps through IJsonListCreator. Every call to createList builds a
 * new list and new maps, so one caller's changes never reach another caller's result.
 */
public class G_app_components implements IJsonListCreator{
	/**
	 * The constructor keeps no state. All the work happens in createList.
	 */
	public G_app_components() {
		// The condition is the constant false, so this body never runs and nothing is printed.
		if (false) {
			System.out.println(com.nd.sdp.imapp.fix.Hack.class);
		}
	}
	// Builds the component list: each entry is a map filled by the helper called for it.
	@Override
	public  ArrayList<Object> createList(){

		// The stack is local, so only the lines below touch it. The helpers get just their
		// own map and never see the stack. The list stays at the bottom for the whole method. Each
		// map sits above it only between its push and its pop.
		Stack<Object> stnObj = new Stack<Object>();
		// This is an initial capacity, not a limit. It matches the 166 blocks below, one
		// per helper call, so the list never has to grow here. With more blocks the list simply
		// grows past it; with fewer it keeps spare room.
		ArrayList<Object> aL0 = new ArrayList<Object>(166);
		// The list must be pushed first. Every block below peeks it from the top of the stack
		// before pushing its own map.
		stnObj.push(aL0);
		// Each block follows the same four steps: peek the list, push a new map, add that map to
		// the list, let the helper fill it, then pop the map. Keeping this order is what makes
		// every cast in this method hold.
		ArrayList<Object> arrayList = (ArrayList<Object>) stnObj.peek();
		// The number passed to LinkedHashMap is only an initial capacity. A helper may put any
		// number of keys and the map grows as needed. With the default load factor of 0.75, a
		// capacity of 4 holds 3 entries before the map resizes. LinkedHashMap keeps keys in the
		// order the helper puts them.
		stnObj.push(new LinkedHashMap<String,Object>(6));
		// The list stores a reference to the map. Adding it before the helper runs is fine,
		// because whatever the helper puts into the map afterwards is visible through the list.
		// List position follows call order, so index 0 is the map filled by
		// addEleSubscriptionComponent.
		arrayList.add(stnObj.peek());
		// The cast is unchecked but holds, because the top of the stack at this point is the map
		// pushed two lines above.
		addEleSubscriptionComponent((Map<String,Object>)stnObj.peek());
		// This pop must happen before the next peek. Without it, the next line would get the map
		// back and fail the ArrayList cast with a ClassCastException.
		stnObj.pop();
		// After the pop, the top is the list again. This peek returns the same list every time,
		// not a new one.
		arrayList = (ArrayList<Object>) stnObj.peek();
		// Each block pushes a fresh map, so no two list entries share one map. Changing one entry
		// never alters another.
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		// If any helper throws, the exception leaves createList. The partly filled list is local
		// and is never returned.
		addWeixinPayComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addElearningH5Component((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addLocalDataManagementComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addWebWrapperComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addUcComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addModelResumeAppComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addE101CollectionComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addCollectionComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addMatchComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addEleNoteComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addEleCompulsoryLearningComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addOrgServerAdapterComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addAlarmAppComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addElearningBusinessCourseComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		// Capacity 2 here, and again for addE101ExtendComponent, addE101AssistComponent,
		// buildE101PlayerComponent to buildMuiSegmentedViewControllerComponent,
		// buildInputPanelComponent, buildPullRefreshViewComponent and addE101TeachComponent.
		// The map still grows if the helper adds more keys.
		stnObj.push(new LinkedHashMap<String,Object>(2));
		arrayList.add(stnObj.peek());
		addMuiImageCropperComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addOldOrganizationComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addBookReviewComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addMuiLoad((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addEmotionPanel((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addVoting((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addReportSdk((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addRelationship((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addBirthdayWishes((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addMotionDiaryJssdk((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addAppbox((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addCustomForm((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addH5SocialBiz((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addSuspensionWindow((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addLbsShareLocation((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addImCoreSdk((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addVipComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addSocialShare((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addCourseWareExerciseWeaver((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addMypagesdkComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addModelAppComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addLotteryComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addImH5Component((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addExamCenterComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addMainComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addElLoadLibComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addCoursewareExerciseComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addEleMyStudyComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addGroupAdvertiseComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addFlowerComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addThirdLoginWechatComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addUiCalendarComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addCmtirtSdkComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addEleSearchComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addFlashchatComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addTransactionFlowComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addOrgsComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addImScreenshareComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addJssdkComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(2));
		arrayList.add(stnObj.peek());
		addE101ExtendComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addVideoComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addTimerMessageComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addRedEnvelopeComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addNdpushComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addBannerLayoutComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addPblComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addNdGalleryPagerComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addDynamicUikitComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addPrivacyAppComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(2));
		arrayList.add(stnObj.peek());
		addE101AssistComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addRewardCenterComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		// Capacity 5 here and for addH5NoticeComponent and buildImoDressComponent, and 6 for
		// addEleSubscriptionComponent, addActivityComponent and buildRnNewsComponent.
		// These only size the maps up front and have no effect on their content.
		stnObj.push(new LinkedHashMap<String,Object>(5));
		arrayList.add(stnObj.peek());
		addEleChannelComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addEleCertificateComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildDonateComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildEmailPluginComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildVideoPlayerSdkComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildStartupAlertComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildElearningBarrierComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(2));
		arrayList.add(stnObj.peek());
		buildE101PlayerComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(2));
		arrayList.add(stnObj.peek());
		buildE101ExamComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(2));
		arrayList.add(stnObj.peek());
		buildMuiSegmentedViewControllerComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildEleRankComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildImComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		buildMotionAppComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		buildUiQrcodeComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildImagePickerComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		buildNetworkMonitorServerComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildContactExportComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildVideoLiveComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildCloudAlbumComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildVoiceTransformComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildOrgTreePluginComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildNetdiskComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		buildGroupSpaceBizComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildUserInfoViewComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildMultiplePhotoComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		buildMuiVideoControllerComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		buildAudioRecordingViewComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(2));
		arrayList.add(stnObj.peek());
		buildInputPanelComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildCrashReportComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		buildBackpackSdkComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildElearnEnrollComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildAlipayComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildAggregationSearchComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildVideoConferenceComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildMessageDetectionComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildPaymentComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildAlarmComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(2));
		arrayList.add(stnObj.peek());
		buildPullRefreshViewComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addElearningShareComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addElearningConfigsComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addPhotoMeetComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addPblRankingListComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(2));
		arrayList.add(stnObj.peek());
		addE101TeachComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addImChatSocialDynamicComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addEExerciseCourseComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addTimePickerComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addImportantMessagePluginComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addCatalogServiceComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addDataAnalysisComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addGroupSharePlugInComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addCommonSkinComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(5));
		arrayList.add(stnObj.peek());
		addH5NoticeComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addDemoRnComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addCsComComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addElePayComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addExamPlayerComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addReaderComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addAddressManageComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addCoinCertificateComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addGreenHandMissionComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		addDonateLightComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(6));
		arrayList.add(stnObj.peek());
		addActivityComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addCloudAtlasComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addEleQaComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addSensitiveWordFilterComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addImCustomServiceComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addMixGatewayComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addBlessMessagePluginComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addElearningCourseComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		addWeiboComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildQrCodeComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildAccessCfgComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildTrainComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildChatIntimacyComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildGreenHandGuideComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(6));
		arrayList.add(stnObj.peek());
		buildRnNewsComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildLbsComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildBackpackComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildThirdLoginComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildExamComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildForumComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildRemindComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildWalletComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildFeedbackComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildRbacComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildSocialShopComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildSocialReminderComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		buildAvatarLoaderComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildEleResourcesActivityComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildAppSettingComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildElearningComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildQcAppLaunchSdkBizComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildMuiAudioComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildVideoLivePushComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildEmotionMallComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildFloatingButtonComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(5));
		arrayList.add(stnObj.peek());
		buildImoDressComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(4));
		arrayList.add(stnObj.peek());
		buildTodoListComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		buildWidgetComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();
		arrayList = (ArrayList<Object>) stnObj.peek();
		// This is the last block. After its pop, only the list remains on the stack.
		stnObj.push(new LinkedHashMap<String,Object>(3));
		arrayList.add(stnObj.peek());
		buildMotionDiaryPluginComponent((Map<String,Object>)stnObj.peek());
		stnObj.pop();

		// peek rather than pop is enough, because the stack is discarded when the method returns.
		// The result holds 166 maps, and index i was filled by the i-th call above.
		return (ArrayList<Object>) stnObj.peek(); 
	}

/**
 * Holds one builder per component. Each builder writes a fixed descriptor of maps, lists, strings
 * and longs into the map it is given. Nothing else is read, so a given method always writes the
 * same keys and values, whatever the root already held.
 */

    /**
     * Writes the ele-subscription descriptor into the root: a "component" map with name and
     * namespace, one map per platform key, and a "type" list naming those same four platform keys.
     * Every key goes straight onto the root, not under "component", because each child is popped
     * before the next one is added. The root must be non-null and mutable. A null root is pushed
     * without complaint and then fails with a NullPointerException at the first put. Existing keys
     * of the same name are overwritten, so reusing one root for two components keeps only the
     * later values for shared keys such as "component" and "type".
     */
    private void addEleSubscriptionComponent(Map<String, Object> _sub__Root) {

        // The stack only tracks which container receives the next values. It is local, so each
        // call starts from just the root and shares nothing with other calls except that map.
        final Stack<Object> _sub_Stack = new Stack<Object>();
        // The root sits at the bottom of the stack and is never popped, so every peek after a pop
        // returns it.
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // The parent has to be read before this push. Once the child is on top, peek returns the
        // child, and the put below would insert the map into itself.
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        // The instance stored here is the one still on the stack, so the puts that follow through
        // peek fill the map already attached to the root. The 2 is only an initial capacity
        // matching the two entries added next; further keys would still fit.
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "ele-subscription");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // The pop just above returned the top to the root. That is why this parent is the root and
        // "native-android" sits beside "component" rather than inside it. Dropping any pop would
        // nest every later key one level deeper.
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.android.elesubscription.component.EleSubscriptionComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "EleSubscriptionComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // The react platform maps carry a build time and an npm entry instead of a class name.
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        // build_time is written with an L suffix because it is beyond int range, and it is stored
        // boxed as a Long. The npm value is one string whose quotes are part of its content,
        // reading "@sdp.nd/el-subscription-rn":"0.0.36". It holds a quoted name and version pair
        // rather than a bare version.
        _sub_Parent.put("react-android", _sub_Stack.peek());

        //@data type:long
        ((Map<String, Object>) _sub_Stack.peek()).put("build_time", 1540542790935L);
        ((Map<String, Object>) _sub_Stack.peek()).put("npm", "\"@sdp.nd/el-subscription-rn\":\"0.0.36\"");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // Same shape as react-android. Both share the npm pair but have different build times, so
        // each platform keeps its own map.
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("react-ios", _sub_Stack.peek());

        //@data type:long
        ((Map<String, Object>) _sub_Stack.peek()).put("build_time", 1541660043597L);
        ((Map<String, Object>) _sub_Stack.peek()).put("npm", "\"@sdp.nd/el-subscription-rn\":\"0.0.36\"");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // Every string added to "type" names a key already put on the root above. Adding a
        // platform map without listing it here, or listing one without its map, leaves the two out
        // of step. The list keeps insertion order: react-android, react-ios, native-ios,
        // native-android.
        _sub_Stack.push(new ArrayList<Object>(4));
        // The adds below cast the top to ArrayList, so this container has to stay an ArrayList.
        // Any other List would make each cast throw a ClassCastException.
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("react-android");
        ((ArrayList<Object>) _sub_Stack.peek()).add("react-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * Weixinpay descriptor with the same layout, limited to native-android and native-ios; the
     * type list holds those two keys. The class strings are stored as given; nothing here checks
     * that they name existing classes.
     */
    private void addWeixinPayComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "weixinpay");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.pbl");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.android.ranking.RankingComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "StartupComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * elearning-h5 descriptor: component, native-android, native-ios and a two-entry type list,
     * built in the same order as above.
     */
    private void addElearningH5Component(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "elearning-h5");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.hy.android.elearning.h5container.H5ContainerComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "ELearningH5Component");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * Only a native-ios map is written, and the type list holds just "native-ios". The root gets
     * no native-android key, so it must not be assumed present on every descriptor.
     */
    private void addLocalDataManagementComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "local-data-management");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "Elearning_ELDMComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // Capacity 1 matches the single entry added below.
        _sub_Stack.push(new ArrayList<Object>(1));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * webwrapper descriptor. Same pop-after-each-child rule: every platform map lands on the root
     * beside "component".
     */
    private void addWebWrapperComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "webwrapper");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.android.social3.web.WebAppWrapperComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "WAWComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * uc_component descriptor with native-android and native-ios maps, both listed in "type".
     */
    private void addUcComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "uc_component");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.uc.UcComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "UCComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * model-resume-app has no native maps. It writes one local-h5 map with four entries and a type
     * list holding only "local-h5".
     */
    private void addModelResumeAppComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "model-resume-app");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // The host string's path repeats the namespace, the name, "local-h5" and the same number
        // as build_time below. Changing build_time or the component identity without updating host
        // leaves them disagreeing. The capacity 4 matches the four puts.
        _sub_Stack.push(new LinkedHashMap<String, Object>(4));
        _sub_Parent.put("local-h5", _sub_Stack.peek());

        //@data type:long
        ((Map<String, Object>) _sub_Stack.peek()).put("build_time", 1538298718026L);
        ((Map<String, Object>) _sub_Stack.peek()).put("host", "https://cs.example/v0.1/static/release_package_repository/ap1538287635133/android/product/com.nd.sdp.component/model-resume-app/local-h5/1538298718026/test");
        ((Map<String, Object>) _sub_Stack.peek()).put("npm", "\"@sdp.nd/model-resume-h5\":\"1.5.6\"");
        ((Map<String, Object>) _sub_Stack.peek()).put("version", "1.0.0");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // The single entry matches the one platform map written above.
        _sub_Stack.push(new ArrayList<Object>(1));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("local-h5");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * e101-collection descriptor: native-android and native-ios maps, both listed in the type
     * list.
     */
    private void addE101CollectionComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "e101-collection");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.ele.collection.EleCollectionComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "elearn_collectionComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * collection descriptor under a namespace different from most of the others in this class;
     * name and namespace are stored exactly as written.
     */
    private void addCollectionComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "collection");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.social");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.module_collections.CollectionsComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "CollectionComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * match descriptor: native-android and native-ios maps plus a two-entry type list.
     */
    private void addMatchComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "match");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.component.match.MatchComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "MatchComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * ele-note descriptor, same layout and order as the other two-platform builders.
     */
    private void addEleNoteComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "ele-note");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.ele.android.note.NoteComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "ENTNoteComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * Descriptor named ele-compulsory-learning-business. The native-android class string has no
     * package prefix of the form used by the other builders; it is stored unchanged.
     */
    private void addEleCompulsoryLearningComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "ele-compulsory-learning-business");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "nd.sdp.elearning.studytasks.ElStudyTasksComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "ElearningMyTask_Componment");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * orgserveradapter descriptor. Only a native-android map is written, but the type list holds
     * "library" and "native-android". "library" has no matching key on the root, so a type entry
     * does not always correspond to a map.
     */
    private void addOrgServerAdapterComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "orgserveradapter");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.android.org.server.adapter");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.cq.commonres.UserAdapterComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // Capacity 2 matches the two strings added below, one of which has no platform map.
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("library");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * alarm-app descriptor: native-android and native-ios maps, both listed in "type".
     */
    private void addAlarmAppComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "alarm-app");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.biz");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.android.alarmclock.component.appfactory.AlarmClockComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "AlarmClockComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * elearning-businesscourse descriptor, same two-platform layout.
     */
    private void addElearningBusinessCourseComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "elearning-businesscourse");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.hy.android.lesson.ELessonComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "ELearningNewCourseComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * Only "component" and a type list holding "library" are written, with no platform maps, so
     * the root gains just those two keys.
     */
    private void addMuiImageCropperComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "mui-imagecropper");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.social");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // Capacity 1 matches the single "library" entry, which has no map of its own.
        _sub_Stack.push(new ArrayList<Object>(1));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("library");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }

/**
 * app-components.json的文件生成器
 *
 */

	/**
	 * Writes one component entry into root: a "component" map with name and namespace, one map per
	 * platform section holding its data, and a "type" list naming those sections. Root must be
	 * non-null and writable. Keys already in root under the same names are replaced, so each
	 * component needs its own root map.
	 */
	private void addOldOrganizationComponent(Map<String,Object> root){
		// The stack serves as a cursor into the tree being built. peek() is the node being filled,
		// push() steps into a child, and pop() steps back to its parent. It is local to the call,
		// so nothing is shared between calls.
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		// get() returns the same map instance that was just put, so the writes made through the
		// cursor land inside root.
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "oldorganizationcomponent");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component");
		// This pop must come before the next put. Otherwise "native-ios" would be nested inside
		// "component" instead of sitting beside it in root.
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "OrgTreeForUCSDK");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(1));
		// Every entry in "type" except "library" matches a section key written in this same
		// method. Adding or removing a section means updating this list as well.
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		// After this final pop only root is left on the stack, and the stack is then dropped.
		queue.pop();
	}
	/**
	 * Both native sections are present, and "type" lists native-ios before native-android, the
	 * same order used by the other two-platform components.
	 */
	private void addBookReviewComponent(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "bookreview");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.bookreview.component.BookReviewComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "BookReviewComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * "library" comes first in "type" and has no section map of its own. Only native-ios gets a
	 * class entry.
	 */
	private void addMuiLoad(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "mui-load");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "MUILoadView");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("library");
		((ArrayList<String>)queue.peek()).add("native-ios");
		queue.pop();
	}
	/**
	 * Only the native-android section is written, and "type" pairs it with "library".
	 */
	private void addEmotionPanel(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "ui-emotion-panel");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("library");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * This component has no native section. Its single "local-h5" section holds build and package
	 * data, and "type" contains only "local-h5".
	 */
	private void addVoting(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "voting");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("local-h5",new LinkedHashMap<String,Object>(4));
		queue.push(((Map<String,Object>)queue.peek()).get("local-h5"));
		((Map<String,Object>)queue.peek()).put("build_time", 1538298718026L);
		((Map<String,Object>)queue.peek()).put("host", "https://cs.example/v0.1/static/release_package_repository/APP_ID/android/product/com.nd.social/voting/local-h5/1538298718026/test");
		((Map<String,Object>)queue.peek()).put("npm", "\"@sdp.nd/voting-h5\":\"3.3.21\"");
		((Map<String,Object>)queue.peek()).put("version", "3.3.6");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("local-h5");
		queue.pop();
	}
	private void addReportSdk(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "reportsdk");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.quaviro.maf.QcMafComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "QualityReportSDKComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * The namespace here has an extra ".component" segment compared with the other social
	 * components. It is written exactly as the consumer of the file reads it.
	 */
	private void addRelationship(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "relationship");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social.component");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.sdp.relation.RelationComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "RelationshipComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	private void addBirthdayWishes(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "birthdaywishes");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.module_birthdaywishes.component.BirthdayWishesComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "BirthdayWishesComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	private void addMotionDiaryJssdk(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "motion-diary-jssdk");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.appfactory");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.sdp.android.diary.jssdk.DiaryJsSdkComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "MDMicroBlogWrapper");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	private void addAppbox(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "appbox");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "AppBoxComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	private void addCustomForm(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "custom-form");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "nd.sdp.elearning.autoform.TheComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "custom_form_iOS");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * Unlike the other components, "type" is put before its section. If root keeps insertion
	 * order, "type" will come before "widget" in the output.
	 */
	private void addH5SocialBiz(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "h5-social-biz");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("widget");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("widget",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("widget"));
		((Map<String,Object>)queue.peek()).put("build_time", 1541660043597L);
		queue.pop();
	}
	/**
	 * The name string is written exactly as given, since it is the lookup key for this component.
	 */
	private void addSuspensionWindow(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "suspentionwindow");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component.im");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "SuspensionWindowComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("library");
		((ArrayList<String>)queue.peek()).add("native-ios");
		queue.pop();
	}
	/**
	 * This is an iOS-only component, so "type" holds the single entry that matches its one
	 * section.
	 */
	private void addLbsShareLocation(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "lbs-share-location");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "LBSShareLocationComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		queue.pop();
	}
	/**
	 * This is an Android-only component, so "type" holds the single entry that matches its one
	 * section.
	 */
	private void addImCoreSdk(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "im-coresdk");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component.im");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.android.coresdk.component.IMCoreComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * The namespace differs from the com.nd.social and com.nd.sdp roots used elsewhere. It is a
	 * separate value and is not derived from the name.
	 */
	private void addVipComponent(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "vip-component");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.pbl");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.pbl.vipcomponent.base.VipComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "vip_component");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * The name here is mixed case. It is written exactly as given, since it is stored as-is.
	 */
	private void addSocialShare(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "socialShare");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.android.socialshare.config.ShareComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "SocialShareComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * This is the only component whose "type" has three entries: "library" plus both native
	 * platforms. Both sections are present above.
	 */
	private void addCourseWareExerciseWeaver(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "courseware-exercise-weaver");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.courseware");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "ExerciseWeaverComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(3));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("library");
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}

// Private helpers that each fill in the configuration map for one component,
// using a stack to track nested maps.

    /**
     * Writes the mypagesdk description into the given map under the keys component, native-android
     * and type. The map is changed in place and nothing is returned. A null map is pushed without
     * complaint but throws NullPointerException at the first put.
     */
    private void addMypagesdkComponent(Map<String, Object> map) {
        // The caller's map sits at the bottom of this stack. Each block below peeks it as the
        // parent, pushes one child, fills the child and pops it again, so the next block sees the
        // caller's map on top. Dropping one of those pops would make the next block nest its entry
        // inside the previous child instead of beside it.
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // The push has to come before the put on the next line so that peek returns the new
            // child, not the parent. The capacity of 2 is a sizing hint, not a limit: with the
            // default load factor of 0.75 the threshold is 1.5, so the second entry already
            // triggers a rehash.
            stack.push(new LinkedHashMap<String, Object>(2));
            // Put replaces whatever the caller's map already holds under this key. Calling two of
            // these methods on one map therefore leaves only the second component's entries, so
            // each component needs a map of its own.
            parent.put("component", stack.peek());
            {
                // This unchecked cast holds only because the object pushed just above is a
                // LinkedHashMap. Pushing a list between the two lines would throw
                // ClassCastException here.
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                // LinkedHashMap keeps insertion order, so name is iterated and serialized before
                // namespace.
                m.put("name", "mypagesdk");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.android.pagesdk.MypageSdkComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // Each entry other than library names a sibling key written in this method, here
            // native-android. Keep the list and those keys paired when a platform is added or
            // removed.
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                // This cast to ArrayList relies on the push three lines up. Reordering the blocks
                // so that a map is on top would throw ClassCastException at this point.
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                // ArrayList keeps the order of the adds, so library stays first in the written
                // list.
                l.add("library");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();
    }

    /**
     * Writes the model-app description under the keys component, local-h5 and type. No native
     * class is given, and the only type entry is local-h5, which matches the sibling map.
     */
    private void addModelAppComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "model-app");
                m.put("namespace", "com.nd.sdp.component");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // Capacity 4 is only an initial size. With the default load factor of 0.75 the
            // threshold is 3, so the fourth entry below causes one rehash to a larger table.
            // Adding more keys is allowed.
            stack.push(new LinkedHashMap<String, Object>(4));
            // In an insertion-ordered caller map this key follows component and comes before type,
            // because the blocks run top to bottom.
            parent.put("local-h5", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                // The L suffix is required because 1538298718026 is above the int maximum of
                // 2147483647, so without it the literal does not compile. The value goes into the
                // map boxed as a Long, not an Integer.
                m.put("build_time", 1538298718026L);
                // The last path segment of this host repeats the build_time value written just
                // above. Changing one without the other leaves the two entries disagreeing.
                m.put("host", "https://cs.content.example/v0.1/static/release_package_repository/ap1538287635133/android/product/com.nd.sdp.component/model-app/local-h5/1538298718026/test");
                // The escaped quotes are part of the stored text, so a JSON writer emits this as
                // one string with escaped quotes, not as a nested object. The version inside it
                // matches the "version" entry on the next line, and the two need to change
                // together.
                m.put("npm", "\"@sdp.nd/model-h5\":\"1.55.11\"");
                m.put("version", "1.55.11");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // The single type entry, local-h5, names the sibling map written above.
            stack.push(new ArrayList<String>(1));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("local-h5");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes lottery with both a native-android and a native-ios class, and a type list naming
     * both platforms.
     */
    private void addLotteryComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "lottery");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                // The Android class is a fully qualified name, while the iOS entry in the next
                // block is a bare class name. Each string is stored exactly as written.
                m.put("class", "com.nd.android.u.tast.lottery.activity.LotteryComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "LotteryComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // The list holds native-ios before native-android, the reverse of the order in which
            // the two maps were added above.
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes im-h5 under the keys component, type and widget. Unlike the other methods, type is
     * written before its sibling map here, so an insertion-ordered caller map lists type ahead of
     * widget.
     */
    private void addImH5Component(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "im-h5");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // The only type entry is widget, which names the map added in the next block.
            stack.push(new ArrayList<String>(1));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("widget");
            }

            // Stopping a NamedObject List
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            // The widget map carries only build_time, with no class entry.
            parent.put("widget", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                // The L suffix is required here too, because 1541660043597 exceeds the int range.
                // The entry is stored as a Long.
                m.put("build_time", 1541660043597L);
            }

            // Stopping a NamedObject Map
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes exam-center with Android and iOS class names under native-android and native-ios,
     * plus a type list naming both platforms.
     */
    private void addExamCenterComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "exam-center");
                m.put("namespace", "com.nd.elearning");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "elearn_assessmentComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // Both entries match the platform keys written above. The capacity of 2 fits them
            // exactly, and a further add would grow the list.
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes main_component, whose namespace is the package of this class, with classes for both
     * platforms and a two-entry type list.
     */
    private void addMainComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "main_component");
                m.put("namespace", "com.nd.smartcan.appfactory");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.component.MainComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "APFMainComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();
    }

    /**
     * Writes el-load-lib under component, native-android and type. The type list pairs library
     * with native-android.
     */
    private void addElLoadLibComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "el-load-lib");
                m.put("namespace", "com.nd.sdp.component");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("library");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();
    }

    /**
     * Writes the component named courseware-exercise-master. The stored name is the string given
     * here, not the method name.
     */
    private void addCoursewareExerciseComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "courseware-exercise-master");
                m.put("namespace", "com.nd.sdp.courseware");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.sdp.courseware.exercisemaster.ExerciseMasterComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "CoursewareExerciseMasterComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // Three entries, library, native-ios and native-android, fill the initial capacity of
            // 3 exactly. Each platform entry matches a map written above.
            stack.push(new ArrayList<String>(3));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("library");
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }


    /**
     * Writes ele-my-study with an Android class and an iOS class, and a type list naming both
     * platforms.
     */
    private void addEleMyStudyComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "ele-my-study");
                m.put("namespace", "com.nd.sdp.component");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "Elearn_my_studyComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes group-advertise. The iOS class name here differs from the Android simple class name,
     * and each is stored as given.
     */
    private void addGroupAdvertiseComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "group-advertise");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.module_groupad.GroupAdComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "GroupAdvertiseComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes flower with classes for both platforms. The iOS class name does not match the Android
     * one, so the two must be set independently.
     */
    private void addFlowerComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "flower");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.android.flower.FlowerComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "SendFlowerComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes thirdloginwechat with an Android and an iOS class. The type list names both
     * platforms.
     */
    private void addThirdLoginWechatComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "thirdloginwechat");
                m.put("namespace", "com.nd.sdp.component");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.sdp.thirdlogin.ThirdLoginComponentWeixin");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "UCWechatComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes ui-calendar for iOS only. There is no native-android key, and the type list pairs
     * library with native-ios to match.
     */
    private void addUiCalendarComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "ui-calendar");
                m.put("namespace", "com.nd.sdp.component");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // This is the only platform map written for this component, so native-ios is the
            // single platform entry in type below.
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "MUICalendarDemo");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("library");
                l.add("native-ios");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes cmtirt-sdk for Android only, under component, native-android and a type list of
     * library and native-android.
     */
    private void addCmtirtSdkComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "cmtirt-sdk");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.android.cmtirt.CmtirtSdkComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("library");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes ele-search. Its namespace has one more segment than the others, and the string is
     * stored exactly as given.
     */
    private void addEleSearchComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "ele-search");
                m.put("namespace", "com.nd.sdp.component.elsearch");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.hy.ele.android.search.EleSearchComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "ElearningSearchComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes flashchat under component, native-android and a type list of library and
     * native-android.
     */
    private void addFlashchatComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "flashchat");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("library");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes transaction-flow. The Android class name and the iOS class name differ, and each is
     * stored as written.
     */
    private void addTransactionFlowComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "transaction-flow");
                m.put("namespace", "com.nd.sdp.component");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.sdp.transaction.TransactionToolComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "TransactionFlowComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // Both entries match the native-ios and native-android maps written above, listed iOS
            // first.
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

// Private helpers that each add the descriptor of one component into a map of component entries.

    /**
     * Writes four top-level keys into outlierMap: "component", "native-android", "native-ios" and
     * "type". Each child is popped before the next is pushed, so the stack never holds more than
     * outlierMap and one child, and nothing is nested deeper than one level. Existing values under
     * these keys are replaced; every other key in outlierMap is left as it was. A null outlierMap
     * throws NullPointerException at the first put, before anything is written.
     */
    private void addOrgsComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        // The stack is local to each call, so separate calls share no stack state. Each call also
        // creates new child maps, so calling two helpers on one outlierMap replaces "component"
        // and "type" instead of merging them.
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            // The child map is stored before it is filled. outlierMap holds that same object, so
            // the name and namespace put next appear under "component".
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            // LinkedHashMap keeps put order, so this entry iterates as name first, then namespace.
            containerMap_6.put("name", "orgs");
            containerMap_6.put("namespace", "com.nd.social3");
            // Popping puts outlierMap back on top, and every later peek relies on that. Without
            // the pop, the next peek would return this child map instead. The cast would still
            // succeed, and the next entry would end up nested inside "component" rather than in
            // outlierMap.
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.social3.org.internal.OrgComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "OrgComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            // The capacity only sizes the initial storage; the list grows if more entries are
            // added.
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            // This cast is valid only because the list was just pushed. Casting after a pop, or
            // after pushing a map here instead, fails with ClassCastException at run time.
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            // "type" lists native-ios before native-android, the reverse of the order the platform
            // keys were written above. The list order is kept as added and is not derived from the
            // keys.
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            // After the last pop only outlierMap remains on the stack, so topObj refers to the
            // caller's map itself.
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Android only. No "native-ios" key is written and "type" has a single entry, so a
     * "native-ios" value already in outlierMap stays.
     */
    private void addImScreenshareComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "im-screenshare");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.android.im.im_screen_share.ImScreenShareComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(1));
            containerMap_10.put("type", containerStack.peek());
            final ArrayList<Object> containerList_16 = (ArrayList<Object>) containerStack.peek();
            containerList_16.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addJssdkComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "jssdk");
            containerMap_6.put("namespace", "com.nd.sdp.appfactory");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "APFJavascriptSDKComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Writes only "component" and an empty "type" list. No platform key is written, so any
     * "native-android" or "native-ios" already in outlierMap stays unchanged.
     */
    private void addE101ExtendComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "e101-extend");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            // An initial capacity of 0 is valid. "type" is written as an empty list, not left out.
            containerStack.push(new ArrayList<>(0));
            containerMap_12.put("type", containerStack.peek());
            final ArrayList<Object> containerList_25 = (ArrayList<Object>) containerStack.peek();
            // Nothing is added between push and pop, so the stored list stays empty.
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addVideoComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "video");
            containerMap_6.put("namespace", "com.nd.hy.android.video");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.hy.android.video.player.VideoPlayerComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "ElearnVideoComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addTimerMessageComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "timermessageplugin");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.im.module_tm.appFactory.TMsgComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "TimerMessageComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addRedEnvelopeComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "redenvelope");
            containerMap_6.put("namespace", "com.nd.social");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.module_redenvelope.RedEnvelopeComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "RedEnvelopeComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addNdpushComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "ndpush");
            containerMap_6.put("namespace", "com.nd.sdp.component.im");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.sdp.android.im.push.IMPushComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "XPushComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * "type" names "library" next to "native-android", but only a "native-android" map is written.
     * "library" has no entry of its own.
     */
    private void addBannerLayoutComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "bannerlayout");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            // The class value is an empty string, not null, so the "class" key is present in the
            // map.
            containerMap_12.put("class", "");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_5 = (ArrayList<Object>) containerStack.peek();
            containerList_5.add("library");
            containerList_5.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addPblComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "pblcomponent");
            containerMap_6.put("namespace", "com.nd.pbl");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.pbl.pblcomponent.base.LifeComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "pbl_component");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same shape as addImScreenshareComponent, Android only with one "type" entry, except that the
     * class value is an empty string.
     */
    private void addNdGalleryPagerComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "nd-gallery-pagerplugin");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(1));
            containerMap_10.put("type", containerStack.peek());
            final ArrayList<Object> containerList_16 = (ArrayList<Object>) containerStack.peek();
            containerList_16.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same shape as addBannerLayoutComponent: "type" holds "library" and "native-android", only a
     * "native-android" map is written, and its class is an empty string.
     */
    private void addDynamicUikitComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "dynamic-uikit");
            containerMap_6.put("namespace", "com.nd.social");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_5 = (ArrayList<Object>) containerStack.peek();
            containerList_5.add("library");
            containerList_5.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Writes a "local-h5" map instead of native platform keys, and "type" names only "local-h5".
     * Existing "native-android" or "native-ios" values in outlierMap are left untouched.
     */
    private void addPrivacyAppComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "privacy-app");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(4));
            // The inner map holds four values: a Long build_time and three strings. Capacity 4
            // only sizes its storage.
            containerMap_10.put("local-h5", containerStack.peek());
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            // The L suffix is required because the literal exceeds the int maximum of 2147483647.
            // The value is stored as a boxed Long.
            containerMap_11.put("build_time", 1538298718026L);
            containerMap_11.put("host", "https://cs.content.example/v0.1/static/release_package_repository/ap1538287635133/android/product/com.nd.sdp.component/privacy-app/local-h5/1538298718026/test");
            // The npm value is one plain string that contains quote characters:
            // "@sdp.nd/privacy-h5":"1.41.9" with the quotes included. It is not a nested map, so a
            // JSON writer emits it as a string with those quotes escaped.
            containerMap_11.put("npm", "\"@sdp.nd/privacy-h5\":\"1.41.9\"");
            containerMap_11.put("version", "1.41.5");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(1));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("local-h5");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same shape as addE101ExtendComponent: only "component" and an empty "type" list are written.
     */
    private void addE101AssistComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "e101-assist");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(0));
            containerMap_12.put("type", containerStack.peek());
            final ArrayList<Object> containerList_25 = (ArrayList<Object>) containerStack.peek();
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * "type" has three entries with "library" first. Only the two native keys get maps; "library"
     * has none.
     */
    private void addRewardCenterComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "rewardcenter");
            containerMap_6.put("namespace", "com.nd.social");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.android.rewardcentersdk.RewardcenterSdkComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "PrivilegeSDK");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(3));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_5 = (ArrayList<Object>) containerStack.peek();
            containerList_5.add("library");
            containerList_5.add("native-ios");
            containerList_5.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Writes five top-level keys: "component", "native-android", "react-android", "react-ios" and
     * "type". The "native-android" class is an empty string, while the two React maps carry
     * build_time and npm instead of a class.
     */
    private void addEleChannelComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "ele-channel");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "");
            containerStack.pop();
            final Map<String, Object> containerMap_8 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_8.put("react-android", containerStack.peek());
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            // Each React map is a separate new object. Their build_time values differ
            // (1540542790935 here, 1541660043597 for react-ios) while npm is the same string, so
            // editing one map never changes the other.
            containerMap_9.put("build_time", 1540542790935L);
            // As in addPrivacyAppComponent, npm is a single string with embedded quotes, not a
            // nested map.
            containerMap_9.put("npm", "\"@sdp.nd/el-channel-rn\":\"0.9.13\"");
            containerStack.pop();
            final Map<String, Object> containerMap_7 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_7.put("react-ios", containerStack.peek());
            final Map<String, Object> containerMap_14 = (Map<String, Object>) containerStack.peek();
            containerMap_14.put("build_time", 1541660043597L);
            containerMap_14.put("npm", "\"@sdp.nd/el-channel-rn\":\"0.9.13\"");
            containerStack.pop();
            final Map<String, Object> containerMap_15 = (Map<String, Object>) containerStack.peek();
            // "type" keeps the order react-android, react-ios, native-android. This matches the
            // order in which the keys above were written.
            containerStack.push(new ArrayList<>(3));
            containerMap_15.put("type", containerStack.peek());
            final ArrayList<Object> containerList_4 = (ArrayList<Object>) containerStack.peek();
            containerList_4.add("react-android");
            containerList_4.add("react-ios");
            containerList_4.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addEleCertificateComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "ele-certificate");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "Elearn_Certificate_Component");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

/**
 * Builders that each fill a caller-supplied map with one component's description, as nested
 * LinkedHashMaps and ArrayLists. They all use the same push, fill, pop sequence on a local Stack,
 * so the brace nesting in the code mirrors the nesting of the output.
 */

      /**
       * Writes one component description into objMainPart: a "component" map with name and
       * namespace, one settings map per platform, and a "type" list naming those platforms. Keys
       * with the same names are overwritten. Keys this method does not write are left alone, so
       * reusing one map for two components mixes their entries.
       */
      private void buildDonateComponent(Map<String, Object> objMainPart)
       {
            // The stack is local and dropped on return. It only tracks which container the next
            // put or add goes into.
            Stack<Object> stack = new Stack<Object>();
            // objMainPart stays at the bottom of the stack for the whole method. Every push below
            // is matched by a pop before the next sibling key is added, so peek() is the parent
            // again at each put on objMainPart. A null objMainPart is accepted by push and only
            // fails with a NullPointerException at the first put.
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                // The child map is read back from the parent rather than kept in a local. What
                // gets filled is whatever the parent returns for "component". LinkedHashMap and
                // HashMap return the instance just put, so the entries land inside the caller's
                // map.
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        // The capacity 2 given for "component" is not a limit. Its threshold is 1
                        // (2 × 0.75, truncated), so the second put resizes the table to 4, and
                        // further keys would simply grow it again.
                        String str = "donatecomponent";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.social";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                // This pop returns peek() to objMainPart. Without it, the next put would nest
                // "native-android" inside the "component" map. An extra pop would empty the stack,
                // and the following peek() would throw EmptyStackException.
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                // LinkedHashMap iterates in insertion order, so objMainPart's keys come out as
                // component, native-android, native-ios, type. Moving one of these blocks changes
                // that order. The 1 given at creation is only a sizing hint: with the default 0.75
                // load factor its threshold is 0, so the first put already grows the table to 2.
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.sdp.donate.DonateComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                // Back to objMainPart before the iOS map is added. Each platform map is put on the
                // parent, never nested in another platform map.
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "DonateComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                // Back to objMainPart so "type" is a sibling of the platform maps.
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                // Each entry here other than "library" names a sibling key written above. Adding
                // or removing a platform map means changing this list with it. The list keeps add
                // order, which is native-ios first even though the maps were put Android first.
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        // Each cast on peek() must match what was pushed. The top is now the
                        // ArrayList, and casting it to Map would throw ClassCastException.
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                // After this pop only objMainPart remains on the stack, which matches the single
                // push at the start.
                stack.pop();
            }
        }

        /**
         * Two-platform native builder with the same key order as the donate builder.
         */
        private void buildEmailPluginComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "im-emailplugin";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.android.im.im_email.component.EmailPluginComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "EmailInterflowComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Two-platform native builder. The class values in the two platform maps are independent
         * strings.
         */
        private void buildVideoPlayerSdkComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "video-player-sdk";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.ele.android.exp.main.ExamPlayerComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "ELMediaSDKComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Two-platform native builder. It overwrites any "component", platform or "type" entries
         * already in objMainPart.
         */
        private void buildStartupAlertComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "startup-alert-component";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.pbl";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.pbl.startup.base.StartupComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "StartupComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Two-platform native builder. The type list again names iOS before Android.
         */
        private void buildElearningBarrierComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "elearning-barrier";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.ele.android.barrier.main.launch.EleBarrierComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "ELBR_Component";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Writes only "component" and an empty "type" list, with no platform settings maps.
         */
        private void buildE101PlayerComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "e101-player";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(0));
                // type is present but empty. ArrayList(0) holds no elements, so a reader finds the
                // key with zero platforms rather than a missing key. No platform maps are written
                // for this component, which keeps the list and the sibling keys in step.
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                    }
                }
                stack.pop();
            }
        }

        /**
         * Same shape as the e101-player builder: name and namespace plus an empty "type" list.
         */
        private void buildE101ExamComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "e101-exam";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(0));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                    }
                }
                stack.pop();
            }
        }

        /**
         * Writes no platform map at all; the only type entry is "library".
         */
        private void buildMuiSegmentedViewControllerComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "mui-segmentedviewcontroller";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.social";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(1));
                // "library" is the one type value that does not name a sibling settings map.
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "library";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Writes react-android and react-ios maps, each with build_time and npm instead of a class
         * entry, and lists both in type.
         */
        private void buildEleRankComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "ele-rank";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("react-android", new LinkedHashMap<String, Object>(2));
                // This map's capacity of 2 matches its two puts, build_time and npm.
                stack.push((( Map<String, Object>) stack.peek()).get("react-android"));
                {
                    {
                        // The l suffix makes this a long literal. The value is above
                        // Integer.MAX_VALUE (2147483647), so without the suffix the line does not
                        // compile. It is stored boxed as a Long, so a reader must not cast
                        // build_time to Integer or String.
                        long lValue = 1540542790935l;
                        (( Map<String, Object>) stack.peek()).put("build_time", lValue);
                        // The npm value is a quoted name and version kept as one escaped string,
                        // not a nested map. The backslash-quotes are part of the stored text.
                        String str = "\"@sdp.nd/el-rank-rn\":\"0.2.10\"";
                        (( Map<String, Object>) stack.peek()).put("npm", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("react-ios", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("react-ios"));
                {
                    {
                        // Same long rule as the react-android build_time. Each platform map
                        // carries its own value, and nothing here keeps the two equal.
                        long lValue = 1541660043597l;
                        (( Map<String, Object>) stack.peek()).put("build_time", lValue);
                        String str = "\"@sdp.nd/el-rank-rn\":\"0.2.10\"";
                        (( Map<String, Object>) stack.peek()).put("npm", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "react-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "react-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Two-platform native builder. Name and namespace go into "component" before any platform
         * map is added.
         */
        private void buildImComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "im";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.social";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.module_im.appFactoryComponent.IMComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "IMSComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Writes a single local-h5 settings map and a one-entry type list naming it.
         */
        private void buildMotionAppComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "motionapp";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.social";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("local-h5", new LinkedHashMap<String, Object>(4));
                // The local-h5 map gets four puts: build_time, host, npm and version. Capacity 4
                // gives a threshold of 3, so the fourth put resizes the table to 8.
                stack.push((( Map<String, Object>) stack.peek()).get("local-h5"));
                {
                    {
                        long lValue = 1539239943438l;
                        (( Map<String, Object>) stack.peek()).put("build_time", lValue);
                        String str = "https://cs.example/v0.1/static/release_package_repository/ap1538287635133/android/product/com.nd.social/motionapp/local-h5/1539239943438/test";
                        (( Map<String, Object>) stack.peek()).put("host", str);
                        str = "\"@sdp.nd/motion-h5\":\"1.46.11\"";
                        (( Map<String, Object>) stack.peek()).put("npm", str);
                        // version is its own string key. The code does not derive it from the npm
                        // text above, so changing one leaves the other as it is.
                        str = "1.46.10";
                        (( Map<String, Object>) stack.peek()).put("version", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "local-h5";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Lists "library" and "native-android" in type, and writes a settings map only for the
         * latter.
         */
        private void buildUiQrcodeComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "ui-qrcode";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                // "library" sits beside "native-android" here. Only native-android has a settings
                // map above.
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "library";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Writes Android and iOS settings maps and a three-entry type list that starts with
         * "library".
         */
        private void buildImagePickerComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "imagepicker";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "MUIPhotoSelector";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(3));
                // ArrayList(3) matches the three adds below, so the backing array does not grow.
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "library";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * iOS only: one native-ios settings map and a one-entry type list.
         */
        private void buildNetworkMonitorServerComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "networkmonitorservercomponent";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                // The only platform map here, matching the single "native-ios" entry in type.
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "NetworkMonitorServiceComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Writes Android and iOS class entries under "native-android" and "native-ios", and lists
         * both platforms in type.
         */
        private void buildContactExportComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "contact-export";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.sdp.android.abi.AbiManagementComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "ContactsExportComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Same layout as the other two-platform native builders: one class entry per platform map,
         * iOS listed first in type.
         */
        private void buildVideoLiveComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "videolive";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.sdp.live.SmartLiveComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "VideoLiveComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Two-platform native builder: "component", "native-android", "native-ios", then "type",
         * in that put order.
         */
        private void buildCloudAlbumComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "cloudalbum";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.social";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.module_cloudalbum.CloudalbumComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "CloudPhotoAlbumComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Two-platform native builder. Each platform map holds exactly one "class" entry.
         */
        private void buildVoiceTransformComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "voicetransform";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.audio.transform.AudioTranComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "VoiceTransfromComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

// Private helper methods that each build one component entry, with its name, namespace,
// native classes and platform types, into the map passed in.

	/**
	 * Writes the im-orgtree-plugin entry into attr under the keys component, native-android,
	 * native-ios and type, in that order. Any value already held under those keys is replaced.
	 * attr must be a non-null, mutable map; a null attr makes the first put throw
	 * NullPointerException.
	 */
	private void buildOrgTreePluginComponent(Map<String, Object> attr) {// 通讯录插件
		// The stack is local, so each call starts empty and nothing carries over between builders.
		// Its top element is the container that the next put or add goes into.
		Stack<Object> stack = new Stack<Object>();
		
		// attr stays at the bottom from here on, and every pop in this method comes back to it.
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		// Descend into the map just stored, so that name and namespace land inside component
		// rather than on attr.
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "im-orgtree-plugin");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		// Return to attr before writing the next key. Without this pop, native-android would be
		// nested inside component.
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		// Each platform map is sized 1 because it holds only the class key.
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "OrgTreeComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		// Pushes and pops are balanced, so only attr is left on the stack, and the stack is
		// dropped on return.
		stack.pop();
			
		// The method's only output is what it wrote into attr.
		return;
	}

	/**
	 * Same layout as the org-tree entry. Calling it on a map that already holds another entry
	 * overwrites that entry's keys rather than adding a second entry.
	 */
	private void buildNetdiskComponent(Map<String, Object> attr) {// 网盘插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		// The component map was sized 2 for name and namespace, but the size is only a hint. With
		// the default load factor, 2 × 0.75 rounds down to 1, so the map still resizes once when
		// the second key goes in.
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "netdisk");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.android.sdp.netdisk.NetdiskComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "YunPanComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}

	/**
	 * Entry for group-space-biz. An online-h5 map takes the place of the native ones, so attr ends
	 * with only the keys component, online-h5 and type.
	 */
	private void buildGroupSpaceBizComponent(Map<String, Object> attr) {
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "group-space-biz");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("online-h5", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("online-h5")));
		((Map<String, Object>) stack.peek()).put("host", "${groupSpaceHost}");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("online-h5");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for userinfo-view-single-app. type lists library first, and both LinkedHashMap and
	 * ArrayList keep insertion order, so readers and serializers see the keys and values in the
	 * order written here.
	 */
	private void buildUserInfoViewComponent(Map<String, Object> attr) {// 用户名片插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "userinfo-view-single-app");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "UserViewGroupComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(3));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for muitiplephoto, with the same three-value type list as the user-card entry:
	 * library, native-ios, native-android.
	 */
	private void buildMultiplePhotoComponent(Map<String, Object> attr) {// 多图选择器插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "muitiplephoto");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "MUIPhotosBridge");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(3));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Android-only entry. No native-ios key is written, and type lists only library and
	 * native-android.
	 */
	private void buildMuiVideoControllerComponent(Map<String, Object> attr) {// 视频控制插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "mui-videocontroller");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Same Android-only shape as mui-videocontroller, so attr holds no native-ios key after this
	 * call.
	 */
	private void buildAudioRecordingViewComponent(Map<String, Object> attr) {// 录音插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "audiorecordingview");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for inputpanel with no platform map at all. attr receives only component and type, and
	 * type holds just library.
	 */
	private void buildInputPanelComponent(Map<String, Object> attr) {
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "inputpanel");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for crashreport, with class names for both native platforms and no library value in
	 * type.
	 */
	private void buildCrashReportComponent(Map<String, Object> attr) {// 异常收集插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "crashreport");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.component.crashreport.library.component.CrashReportComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "CrashProtectionComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Android-only library entry. A native-android class is set, and no native-ios key is written.
	 */
	private void buildBackpackSdkComponent(Map<String, Object> attr) {
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "backpack-sdk");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.android.backpacksystem.sdk.BackpackSdkComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}

	/**
	 * Entry for elearn-enroll, with class names for both native platforms.
	 */
	private void buildElearnEnrollComponent(Map<String, Object> attr) {// 课程注册插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "elearn-enroll");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.hy.android.enroll.EnrollComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "ElearnEnroll2Component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}


	private void buildAlipayComponent(Map<String, Object> attr) {// 支付宝插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "alipay");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.pbl");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.android.ranking.RankingComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "alipay");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for aggregationsearchcomponent. It has both native classes and a three-value type list
	 * that starts with library.
	 */
	private void buildAggregationSearchComponent(Map<String, Object> attr) {// 聚合搜索插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "aggregationsearchcomponent");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "AggregateSearchComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(3));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for videoconference under the com.nd.social namespace, with class names for both
	 * native platforms.
	 */
	private void buildVideoConferenceComponent(Map<String, Object> attr) {// 视频会议插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "videoconference");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.video.VideoComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "VideoConferenceComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for messageadetectionplugin. Both platform maps are written even though they hold
	 * different kinds of class values.
	 */
	private void buildMessageDetectionComponent(Map<String, Object> attr) {
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "messageadetectionplugin");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "messageAnimationComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for payment, with class names for both native platforms and two type values.
	 */
	private void buildPaymentComponent(Map<String, Object> attr) {// 支付sdk
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "payment");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.android.ndpayment.NdPaymentComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "NDPaymentComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for alarmcomponent under com.nd.social. It has the same two-platform shape as the
	 * payment entry.
	 */
	private void buildAlarmComponent(Map<String, Object> attr) {// 铃铛sdk
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "alarmcomponent");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.android.im.tmalarm.ui.component.TMAlarmComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "BellComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}

	/**
	 * Like inputpanel, only component and type are written, and type holds library alone.
	 */
	private void buildPullRefreshViewComponent(Map<String, Object> attr) {
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "mui-pullrefreshview");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		stack.pop();
			
		return;
	}

/**
 * 用于生成应用中的组件信息JSON列表
 *
 */

    /**
     * Adds one component description to paramDNA. It writes a "component" map holding name and
     * namespace, one settings map per platform key, and a "type" list. The Stack only tracks which
     * map is being filled. Each push is paired with a pop, so after every section the top is
     * paramDNA again and the next key lands at the same level. paramDNA must be non-null and
     * mutable; a null map fails with a NullPointerException at the first put. Existing
     * "component", platform or "type" entries in paramDNA are replaced, not merged.
     */
    private void addElearningShareComponent(Map<String, Object> paramDNA)
    {
        // The stack holds plain Object, so every peek needs a cast. If a pop after the list were
        // dropped, the next cast to Map would throw ClassCastException. If a pop after an inner
        // map were dropped, later keys would silently go into that inner map instead of paramDNA.
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        // Capacity 2 matches the name and namespace entries put below. LinkedHashMap keeps name
        // ahead of namespace when the map is serialized.
        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "elearning-share");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        // After the pop the top is paramDNA again, so "native-android" sits beside "component",
        // not inside it.
        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        // Android entries use fully qualified class names, while the iOS entry below is a bare
        // name with no package.
        element4.put("class", "com.nd.hy.android.share.ShareComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "elearn_interactComponment");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        // Every platform key put into paramDNA in this method appears in this list, iOS first and
        // then Android. Adding or removing a platform map means changing this list too.
        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addElearningConfigsComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "elearning-configs");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.hy.android.configs.ConfigsComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "ElearningConfigManager");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addPhotoMeetComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "photomeet");//String
        element1.put("namespace", "com.nd.sdp");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.photomeet.PhotoMeetComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "MeetYouComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addPblRankingListComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "pblrankinglist");//String
        element1.put("namespace", "com.nd.pbl");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.sdp.android.ranking.RankingComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "PBL_RankingList");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    /**
     * This component gets no platform settings maps, only "component" and an empty "type" list.
     */
    private void addE101TeachComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "e101-teach");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        // Capacity 0 with no adds: the list stays empty because no platform keys were put above.
        st.push(new ArrayList<Object>(0));//ArrayList<Object>
        element3.put("type", st.peek());
        ArrayList<Object> element4 = (ArrayList<Object>)st.peek();
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();
    }

    /**
     * Android-only: there is no "native-ios" map, and the type list has the single entry
     * native-android.
     */
    private void addImChatSocialDynamicComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "im-chat-social-dynamic");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        // One entry, matching the one platform map put above.
        st.push(new ArrayList<Object>(1));//ArrayList<Object>
        element5.put("type", st.peek());
        ArrayList<Object> element6 = (ArrayList<Object>)st.peek();

        element6.add("native-android");
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();
    }

    private void addEExerciseCourseComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "e-exercise-course");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.ele.exercise.sdp.EleExerciseComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "Elearn_ExerciseCourse_Component");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    /**
     * Android-only, and its type list also carries "library". That value has no settings map of
     * its own.
     */
    private void addTimePickerComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "timepicker");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element5.put("type", st.peek());
        ArrayList<Object> element6 = (ArrayList<Object>)st.peek();

        // "library" is listed without a matching "library" key; only native-android has a map in
        // this method.
        element6.add("library");
        element6.add("native-android");
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();
    }

    private void addImportantMessagePluginComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "importantmessage-plugin");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.sdp.android.im.plugin.importantMsg.ImportantMsgComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "IPTComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addCatalogServiceComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "catalogservice");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "CACCatalogComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addDataAnalysisComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "data_analysis_component");//String
        element1.put("namespace", "com.nd.sdp");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.sdp.android.module.dataanalytics.DataAnalyticsComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "DAComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addGroupSharePlugInComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "groupshareplug-in");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.anroid.im.groupshare.component.GroupShareComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "GroupShareComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addCommonSkinComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "common_skin_component");//String
        element1.put("namespace", "com.nd.sdp");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.sdp.android.common.res.CommonResComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "CommonSkinComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    /**
     * The only method here that adds a "local-h5" section. It goes in before the native ones, so
     * paramDNA gets three platform keys and the type list has three entries.
     */
    private void addH5NoticeComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "h5-notice");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        // Capacity 4 matches the four keys put below (build_time, host, npm, version), kept in
        // that order by LinkedHashMap.
        st.push(new LinkedHashMap<String, Object>(4));//Map<String, Object>
        element3.put("local-h5", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        // The l suffix makes this a long literal. The value exceeds the int range, so the suffix
        // cannot be dropped without a compile error, and the map then holds a Long rather than an
        // Integer.
        element4.put("build_time", 1540977756549l);//Long
        // The path ends with namespace, name, "local-h5" and the build_time value 1540977756549.
        // Changing build_time, the namespace or the name means changing this string to match.
        element4.put("host", "https://cs.appstore.example/v0.1/static/release_package_repository/APP_ID/android/product/com.nd.sdp.component/h5-notice/local-h5/1540977756549/test");//String
        // This value is a "package":"version" fragment with escaped quotes, not a bare version.
        // Its version 16.9.75 must stay equal to the version entry on the next line.
        element4.put("npm", "\"@sdp.nd/h5-social-notice\":\"16.9.75\"");//String
        element4.put("version", "16.9.75");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-android", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "com.nd.notice.NoticeH5Component");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element7.put("native-ios", st.peek());
        Map<String, Object> element8 = (Map<String, Object>)st.peek();

        element8.put("class", "NoticeH5Component");//String
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();

        // Capacity 3 holds one entry per platform key put above: local-h5, native-ios and
        // native-android, in that order.
        st.push(new ArrayList<Object>(3));//ArrayList<Object>
        element9.put("type", st.peek());
        ArrayList<Object> element10 = (ArrayList<Object>)st.peek();

        element10.add("local-h5");
        element10.add("native-ios");
        element10.add("native-android");
        st.pop();
        Map<String, Object> element11 = (Map<String, Object>)st.peek();
    }

    /**
     * Android-only, with "library" in the type list as in addTimePickerComponent.
     */
    private void addDemoRnComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "demo-rn");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.sdp.android.rncommon.demo.RNCommonComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element5.put("type", st.peek());
        ArrayList<Object> element6 = (ArrayList<Object>)st.peek();

        // As in addTimePickerComponent, "library" has no settings map; only native-android does.
        element6.add("library");
        element6.add("native-android");
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();
    }

    /**
     * The namespace here is com.nd.sdp.library, unlike the com.nd.sdp.component namespace used by
     * most other methods in this class.
     */
    private void addCsComComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "cscom");//String
        element1.put("namespace", "com.nd.sdp.library");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.sdp.cs.CsComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "CSComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addElePayComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "ele-pay-component");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.hy.android.elearning.paycomponent.ElPaycomponentComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "Elearn_Pay_Component");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

/**
 * Builds component descriptors as nested maps and lists. Each add method fills the map it is given
 * with a "component" map (name and namespace), one map per platform key, and a "type" list naming
 * those platforms. The shape is always the same, so a consumer can read every entry the same way.
 */

    /**
     * Writes the exam player entry into the caller's map. The map must be non-null and mutable: a
     * null map makes the first put throw NullPointerException. Existing keys "component",
     * "native-android", "native-ios" and "type" are replaced. If the caller passes an
     * insertion-ordered map, the keys come out in that order.
     */
    private void addExamPlayerComponent(Map<String, Object> component) {
        // The top of the stack is the container currently being filled. The bottom is always the
        // caller's map.
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        // By this point, component names the new inner map, not the caller's. Java resolved peek()
        // as the receiver before the assignment in the argument ran, so the new map was stored
        // under "component" in the caller's map. Only then is it pushed to receive name and
        // namespace.
        stack.push(component);
        ((Map) stack.peek()).put("name", "elearning-exam-player");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        // This pops back to the caller's map so the next platform key sits beside "component"
        // rather than inside it. Every push is matched by one pop, so peek() never meets an empty
        // stack. After the last pop only the caller's map is left, and the stack is then dropped.
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.ele.android.exp.main.ExamPlayerComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "Elearning_EXPComponent");
        stack.pop();
        // The capacity equals the number of entries added. The list keeps add order, so native-ios
        // is listed before native-android.
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    /**
     * This follows the same pattern as addExamPlayerComponent: a component map with name and
     * namespace, one class per native platform, and a two-item type list.
     */
    private void addReaderComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "reader");
        ((Map) stack.peek()).put("namespace", "com.nd.hy.android");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.hy.android.reader.biz.ReaderComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "ElearnDocumentComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    /**
     * This has the same shape as the other native entries, except the type list also carries
     * "library".
     */
    private void addAddressManageComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "address-manage");
        ((Map) stack.peek()).put("namespace", "com.nd.social.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.addressmanager.AddressManageComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "AddressManageComponent");
        stack.pop();
        // There are three entries: "library" comes first, ahead of the two native platforms.
        List types = new ArrayList(3);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("library");
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addCoinCertificateComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "elearning-coin-certificate");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.ele.android.coin.certificate.main.CoinCertificateComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "elearn_couponComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    /**
     * Unlike the native entries, this one has a single platform key, "local-h5", holding four
     * fields: build_time, host, npm and version. The type list names only that platform.
     */
    private void addGreenHandMissionComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "green-hand-mission");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("local-h5", component = new LinkedHashMap(4));
        // build_time is a long literal. The same number appears as a path segment in host, so the
        // two are tied: change one and they no longer match. npm holds a quoted name:version pair
        // as plain text, not as a nested map.
        stack.push(component);
        ((Map) stack.peek()).put("build_time", 1538298718026l);
        ((Map) stack.peek()).put("host", "https://cs.example/v0.1/static/release_package_repository/APP_ID/android/product/com.nd.sdp.component/green-hand-mission/local-h5/1538298718026/test");
        ((Map) stack.peek()).put("npm", "\"@sdp.nd/green-hand-mission-plato\":\"0.1.10\"");
        ((Map) stack.peek()).put("version", "0.1.10");
        stack.pop();
        List types = new ArrayList(1);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("local-h5");
        stack.pop();
    }

    /**
     * This has the same local-h5 shape as addGreenHandMissionComponent. The build_time here
     * likewise appears in the host path.
     */
    private void addDonateLightComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "donate-light");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map) stack.peek()).put("local-h5", component = new LinkedHashMap(4));
        stack.push(component);
        ((Map) stack.peek()).put("build_time", 1541649091987l);
        ((Map) stack.peek()).put("host", "https://cs.example/v0.1/static/release_package_repository/APP_ID/android/product/com.nd.social/donate-light/local-h5/1541649091987/test");
        ((Map) stack.peek()).put("npm", "\"@sdp.nd/donate-h5\":\"0.1.3\"");
        ((Map) stack.peek()).put("version", "0.1.0");
        stack.pop();
        List types = new ArrayList(1);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("local-h5");
        stack.pop();
    }

    /**
     * This is the only entry with four platform keys. The two native ones hold a class name.
     * react-android and react-ios hold only build_time and npm, with no host or version. The type
     * list puts the react platforms first.
     */
    private void addActivityComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "activity");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.sdf.activityui.ActiveComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "ActivityComponent");
        stack.pop();
        ((Map) stack.peek()).put("react-android", component = new LinkedHashMap(2));
        // The react-android and react-ios maps get identical build_time and npm values. Each is a
        // separate map, so changing one leaves the other as it is.
        stack.push(component);
        ((Map) stack.peek()).put("build_time", 1541660043597l);
        ((Map) stack.peek()).put("npm", "\"@sdp.nd/rn-activity\":\"1.0.1\"");
        stack.pop();
        ((Map) stack.peek()).put("react-ios", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("build_time", 1541660043597l);
        ((Map) stack.peek()).put("npm", "\"@sdp.nd/rn-activity\":\"1.0.1\"");
        stack.pop();
        // The capacity is 4, one per platform key set above. The list order is react-android,
        // react-ios, native-ios, native-android.
        List types = new ArrayList(4);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("react-android");
        ((List) stack.peek()).add("react-ios");
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addCloudAtlasComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "cloud-atlas-component-bussiness");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component.cloudatlas");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "CloudAltasComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addEleQaComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "ele-qa");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.hy.android.sdp.qa.SdkComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "Elearn_QAComponment");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    /**
     * This has the same shape as the other native entries, except the type list also carries
     * "library".
     */
    private void addSensitiveWordFilterComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "sensitivewordfilter");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.sensitivewordfilter");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.android.censorsdk.CensorComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "sensitiveWordFilterManager");
        stack.pop();
        // There are three entries: "library" comes first, ahead of the two native platforms.
        List types = new ArrayList(3);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("library");
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addImCustomServiceComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "imcustomservice");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.sdp.im.customerservice.component.CustomerServiceComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "AILearningAssistantComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addMixGatewayComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "mix-gateway-biz");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.mixgateway.biz.MixGatewayComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "MixGatewaySDKComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    /**
     * This follows the native pattern: each platform map gets a "class" key, and the type list
     * names both native platforms.
     */
    private void addBlessMessagePluginComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "bless-message-plugin");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "BlessMessagePluginComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addElearningCourseComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "elearning-course");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.hy.android.course.CourseComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "ElearnCourse2Component");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addWeiboComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "weibo");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.weibo.WeiboComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "MicroBlogComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

// Builds the component definition entries for individual app components,
// each written into the map passed in.

    /**
     * Writes the qr-code entry into result. The entry has a "component" map with name and
     * namespace, one "native-android" map and one "native-ios" map each holding a class name, and
     * a "type" list naming both platforms. result must be non-null and must accept puts. Any keys
     * it already has with these names are replaced.
     */
    private void buildQrCodeComponent(Map<String,Object> result) {
        // The stack tracks the container being filled. result sits at the bottom, and each child
        // map or list is pushed, filled, then popped, so the next peek sees result again.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        // Stack.add appends at the end of the vector, which is the top of the stack. The peek
        // below therefore returns this new map, just as it would after push.
        stackObj.add(new LinkedHashMap(2) /*component*/);
        // The child is linked into result before it is filled. result holds the same map object,
        // so the puts that follow still show up in it.
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "qr-code");
            sub_result.put("namespace", "com.nd.social");
        // This pop returns the top to result. Without it, the next platform map would be nested
        // inside "component" instead of beside it.
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        // Child maps are LinkedHashMaps, so their own keys keep insertion order. The key order of
        // result itself depends on the map the caller passes in.
        stackObj.add(new LinkedHashMap(1) /*android*/);
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.qrcode.module.QRCodeComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) /*ios*/);
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "QRCodeComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        // The "type" list names each platform key written above. Both native keys are present, so
        // both are listed, native-ios first.
        stackObj.add(new ArrayList(2)/*comp type*/);
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("native-ios");
            array.add("native-android");
        // After this pop the top is a Map again. A (Map) peek while the list is still on top would
        // throw ClassCastException.
        stackObj.pop();

        // Only result remains on the stack here. The stack is local and is dropped on return.
        sub_result = (Map) stackObj.peek();
    }

    /**
     * Writes the e101-accesscfg entry with the same layout and stack rules as
     * buildQrCodeComponent. Only the name, namespace and class strings differ.
     */
    private void buildAccessCfgComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "e101-accesscfg");
            sub_result.put("namespace", "com.nd.sdp.component");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.sdp.android.accesscfg.AccessCFGComponet");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "Elearn_Auth_Component");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("native-ios");
            array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    //云课堂培训
    private void buildTrainComponent(Map<String,Object> result) {
        // Same layout as buildQrCodeComponent, for the train entry under the com.nd.elearning
        // namespace.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "train");
            sub_result.put("namespace", "com.nd.elearning");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
        sub_result.put("class", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "elearn_traincertComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("native-ios");
            array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    //亲密度
    private void buildChatIntimacyComponent(Map<String,Object> result) {
        // Same layout as buildQrCodeComponent, for the nurturanceplugin entry. Its iOS class name
        // does not share the Android class name's wording.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "nurturanceplugin");
            sub_result.put("namespace", "com.nd.sdp.component");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.android.sdp.im.plugin.chatIntimacy.ChatIntimacyComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "CGChatNurturanceComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("native-ios");
            array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    // newbie guide
    private void buildGreenHandGuideComponent(Map<String,Object> result){
        // Same layout as buildQrCodeComponent, for the greenhandguide entry under com.nd.social.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

        sub_result = (Map) stackObj.peek();
        sub_result.put("name", "greenhandguide");
        sub_result.put("namespace", "com.nd.social");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "com.nd.guide.GuideComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "GreenHandGuideComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    //RN 资讯
    private void buildRnNewsComponent(Map<String,Object> result) {
        // Writes the rnnews entry. It is the only entry here that also has react platform maps, so
        // it holds four platform keys instead of two.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "rnnews");
            sub_result.put("namespace", "com.nd.sdp.component");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.sdp.android.rnnews.common.RNNewsComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "RNNewsComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        // The react maps hold a build_time long and an npm string instead of a class name. The
        // android and ios maps carry different build_time values, so they are not interchangeable.
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("react-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("build_time", 1541649091987L);
            // The npm value is one plain string that already contains its own double quotes, a
            // "package":"version" pair written as text. It stays a single string value, not a
            // nested map.
            sub_result.put("npm", "\"@sdp.nd/rn-news\":\"0.1.190\"");

        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("react-ios", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("build_time", 1541660043597L);
            sub_result.put("npm", "\"@sdp.nd/rn-news\":\"0.1.190\"");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        // Four platform keys were written above, so the list has four entries, with the react ones
        // first. A platform key added or removed here needs the matching change in this list.
        stackObj.add(new ArrayList(4));
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("react-android");
            array.add("react-ios");

            array.add("native-ios");
            array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    //LBS
    private void buildLbsComponent(Map<String,Object> result) {
        // Same layout as buildQrCodeComponent, for the lbs entry under com.nd.social.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "lbs");
            sub_result.put("namespace", "com.nd.social");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.social.lbs.component.LbsCompontent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "LBSComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("native-ios");
            array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    //背包
    private void buildBackpackComponent(Map<String,Object> result) {
        // Same layout as buildQrCodeComponent, for the backpack entry under com.nd.social.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "backpack");
            sub_result.put("namespace", "com.nd.social");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.android.backpacksystem.activity.BackpackComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "BackpackComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("native-ios");
            array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }
    // third-party login
    private void buildThirdLoginComponent(Map<String,Object> result) {
        // Same layout as buildQrCodeComponent, for the thirdlogincom entry under com.nd.sdp. The
        // iOS class is named OpenIDLoginComponent, unlike the Android one.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "thirdlogincom");
            sub_result.put("namespace", "com.nd.sdp");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.sdp.thirdlogin.ThirdLoginComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "OpenIDLoginComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }


    /**
     * Same layout as buildQrCodeComponent, for the e-exam entry under com.nd.hy.
     */
    private void buildExamComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "e-exam");
            sub_result.put("namespace", "com.nd.hy");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.hy.android.ele.exam.ExamComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "elearn_examComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    /**
     * Same layout as buildQrCodeComponent, for the forum entry. Here the Android and iOS class
     * names share the same simple name.
     */
    private void buildForumComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "forum");
            sub_result.put("namespace", "com.nd.social");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.forum.ForumComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "ForumComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    /**
     * Same layout as buildQrCodeComponent, for the remindcomponent entry under com.nd.social.
     */
    private void buildRemindComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "remindcomponent");
            sub_result.put("namespace", "com.nd.social");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.android.im.remind.appFactory.RemindComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "ReminderComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    /**
     * Same layout as buildQrCodeComponent, for the wallet entry under com.nd.sdp.component.
     */
    private void buildWalletComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "wallet");
            sub_result.put("namespace", "com.nd.sdp.component");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.sdp.star.wallet.base.WalletComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "WalletComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    /**
     * Same layout as buildQrCodeComponent, for the elearning-feedback-comp entry. The Android
     * class here sits in a package that does not start with com.
     */
    private void buildFeedbackComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "elearning-feedback-comp");
            sub_result.put("namespace", "com.nd.sdp.component");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "nd.sdp.elearning.feedback.TheComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "elearning_feedback_ios");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    /**
     * Writes the rbaccmp entry with the usual component and native maps. Its "type" list differs
     * from the other entries.
     */
    private void buildRbacComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "rbaccmp");
            sub_result.put("namespace", "com.nd.sdp.component");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.social.rbac.RBACComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "RbacComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        // The list has three entries: "library" plus the two native platforms. Unlike the other
        // types, "library" has no matching platform map key in this entry.
        stackObj.add(new ArrayList(3));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        // "library" is added before the native types, so it comes first in the serialized order of
        // the list.
        array.add("library");

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

// Builders that write single component definitions into a configuration map.

    /**
     * Writes the socialshop definition as four top-level keys of context: component,
     * native-android, native-ios and type. Each put replaces whatever is already under that key.
     * So context must be a non-null, mutable map, and running a second builder on it overwrites
     * these keys.
     */
    private void buildSocialShopComponent(Map<String, Object> context) {
        // The stack holds the map or list being filled. Context stays at the bottom, so every pop
        // sends the following writes back to the top level.
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        // Pushes the very instance just stored, so the puts below land inside context rather than
        // in a separate map.
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "socialshop");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        // Pop before adding the next sibling key. Without it native-android would be nested inside
        // component instead of beside it.
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.android.store.StoreComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "SocialShopComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        // peek returns Object, so each cast must match what was pushed. Casting this list to Map
        // would throw ClassCastException.
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // This pop balances the last push, leaving only context on the stack.
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent. The keys overwrite any socialshop values already in
     * context.
     */
    private void buildSocialReminderComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "socialreminder");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.android.reminderui.ReminderComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "SocialDynamicComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Writes no native-ios key, so a native-ios block left in context by an earlier builder
     * survives beside this definition. The type list pairs library with native-android.
     */
    private void buildAvatarLoaderComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "nd-avatarloader");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component.common");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("library");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same four keys as buildSocialShopComponent. Class strings are stored exactly as spelled.
     */
    private void buildEleResourcesActivityComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "ele-resources-activity");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.android.ele.study.plan.player.EleSppComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "ELEResourcesAcivityComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent, under the com.nd.social namespace.
     */
    private void buildAppSettingComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "appsetting");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.setting.guide.SettingComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "AppSettingComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent. The iOS class need not share a name with the
     * Android one.
     */
    private void buildElearningComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "elearning");
        ((Map)stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.android.module.mutual.MutualComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "ELMUCComplexTab");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent. The name string is stored exactly as spelled.
     */
    private void buildQcAppLaunchSdkBizComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "qcapplanuchsdkbiz");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.loadercostmonitor.LCMComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "QCAppLanuchSDKComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * The type list has three entries, so it is sized 3. library comes first, ahead of both native
     * platforms.
     */
    private void buildMuiAudioComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "mui-audio");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "MUIAudioView");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(3));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("library");
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent.
     */
    private void buildVideoLivePushComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "videolivepush");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.livepush.SmartLivePushComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "VideoLivePushComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent.
     */
    private void buildEmotionMallComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.module_emotionmall.EmotionMallComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "MUIExpressionMallComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent.
     */
    private void buildFloatingButtonComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "floating-button");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.android.floatingbtn.FloatingBtnComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "FloatingButtonComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Adds an online-h5 block beside both native blocks, so context receives five top-level keys.
     * type lists online-h5 first among its three entries.
     */
    private void buildImoDressComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "imo-dress");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.h5.online");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.im.skin_upgrade.component.SkinUpgradeComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "IMBDressComponent");
        stack.pop();

        ((Map)stack.peek()).put("online-h5", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("online-h5"));

        ((Map)stack.peek()).put("host", "${imDressHost}");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(3));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("online-h5");
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent.
     */
    private void buildTodoListComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "todolist");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.android.todoui.component.TDLComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "ToDoListComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Writes only component, local-h5 and type. Any native-android or native-ios blocks left in
     * context by an earlier builder stay in place.
     */
    private void buildWidgetComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "widget");
        ((Map)stack.peek()).put("namespace", "com.nd.apf.h5");
        stack.pop();

        ((Map)stack.peek()).put("local-h5", new LinkedHashMap(3));
        stack.push(((Map)stack.peek()).get("local-h5"));

        ((Map)stack.peek()).put("build_time", 1541649091987l);
        ((Map)stack.peek()).put("host", "http://cs.example/v0.1/static/release_package_repository/APP_ID_PLACEHOLDER/android/product/com.nd.apf.h5/widget/widget/1541649091987/test");
        ((Map)stack.peek()).put("version", "1541649091987");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("local-h5");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same shape as buildWidgetComponent, but the block and its type entry are react-android. It
     * also leaves other platform keys in context untouched.
     */
    private void buildMotionDiaryPluginComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "motiondiaryplugin");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        stack.pop();

        ((Map)stack.peek()).put("react-android", new LinkedHashMap(3));
        stack.push(((Map)stack.peek()).get("react-android"));

        ((Map)stack.peek()).put("build_time", 1541660043597l);
        ((Map)stack.peek()).put("host", "http://cs.example/v0.1/static/release_package_repository/APP_ID_PLACEHOLDER/android/product/com.nd.sdp.plugin.motiondiaryplugin/widget/1541660043597/test");
        ((Map)stack.peek()).put("version", "1541660043597");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("react-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

}
