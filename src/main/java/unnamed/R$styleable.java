/*
 * Builds a fixed table of named int arrays, one public static final field per name, all filled by
 * the single static block below when the class is first initialized. The code computes nothing.
 * What it offers is these arrays, their lengths and the order of their values. The values fall in
 * two numeric bands: one runs from 16842752 to 16843840 and the other from 2130771968 to
 * 2130773907. Inside each array the values ascend, with any lower-band values first. Many arrays
 * repeat values, or the whole contents, of other arrays, so one value can sit at different indexes
 * in different arrays.
 */
package unnamed;

/**
 * The class has no instance fields and no methods besides the constructor. All of its state lives
 * in static fields, so other code reaches it through qualified names such as R$styleable.ActionBar
 * rather than through an object.
 */
public class R$styleable 
{
    /**
     * Each field is final, but final fixes only the array reference. The elements can still be
     * written, and a write through any field is seen by every reader for the rest of the process,
     * because they all share the one array built in the static block. AbiCommonTitleBar holds four
     * values, so its valid indexes are 0 through 3.
     */
    public static final int[] AbiCommonTitleBar;
    public static final int[] AbiImageTextItem;
    /**
     * Holds the same 27 values in the same order as TransactionStickyListHeadersListView: 22
     * lower-band values and then five from 2130772137 to 2130772141. The two fields are still
     * separate arrays, so a change to one leaves the other as it was.
     */
    public static final int[] AbiStickyListHeadersListView;
    /**
     * Length 1, so only index 0 (value 2130772005) is valid and index 1 throws
     * ArrayIndexOutOfBoundsException. Even a single value is reached through array indexing, so
     * callers cannot read this field as a plain int.
     */
    public static final int[] AbsSpinner;
    public static final int[] ActLimitEdit;
    public static final int[] ActPieProgress;
    /**
     * ActionBar and Toolbar both hold 29 values and share several of them, but at different
     * positions. 2130772129 is index 1 here and index 2 in Toolbar, so an index that is right for
     * one of these arrays cannot be reused for the other.
     */
    public static final int[] ActionBar;
    /**
     * Holds only 16842931, the same single value as CoFlowLayout_Layout. That value is also the
     * first entry of CoordinatorLayout_Layout, LinearLayoutCompat_Layout,
     * ConfPopupMenuMenuItemIconView and forum_FlowLayout_LayoutParams.
     */
    public static final int[] ActionBarLayout;
    public static final int[] ActionMenuItemView;
    /**
     * This field gets a zero-length array, not null. Reading its length gives 0, a loop over it
     * runs no times, and any index access throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ActionMenuView;
    public static final int[] ActionMode;
    public static final int[] ActivityChooserView;
    public static final int[] AlertDialog;
    public static final int[] AlignTextView;
    /**
     * Its middle value, 2130772172, recurs across the file at different positions: index 1 here,
     * index 26 in ActionBar, index 0 in FloatingActionButton, index 3 in NavigationView and index
     * 1 in SnackbarLayout.
     */
    public static final int[] AppBarLayout;
    public static final int[] AppBarLayoutStates;
    public static final int[] AppBarLayout_Layout;
    public static final int[] AppCompatImageView;
    public static final int[] AppCompatSeekBar;
    /**
     * All seven values lie in the lower band. TextStyle, ButtonHelper, ListPopupWindow, MenuGroup,
     * ViewStubCompat, TabItem and the ConfPopupMenuMenu arrays other than ConfPopupMenu are
     * likewise made only of values no larger than 16843840.
     */
    public static final int[] AppCompatTextHelper;
    /**
     * Its last value, 2130772193, is also the last value of TextAppearance, where it is the ninth
     * entry (index 8). Here it is index 1, after 16842804.
     */
    public static final int[] AppCompatTextView;
    /**
     * This is the longest array in the file. It starts with two lower-band values and continues
     * with the unbroken run from 2130772194 to 2130772306, which is 113 values, for a length of
     * 115. Its last index, 114, holds 2130772306.
     */
    public static final int[] AppCompatTheme;
    public static final int[] Auth2GridPasswordView;
    public static final int[] AutoNextLayout;
    public static final int[] BookReviewReportDetailAttr;
    public static final int[] BottomSheetBehavior_Layout;
    public static final int[] ButtonBarLayout;
    public static final int[] ButtonHelper;
    public static final int[] CBAlignTextView;
    public static final int[] CardView;
    public static final int[] CircleImageView;
    public static final int[] CircleIndicator;
    public static final int[] CircleProgressBar;
    /**
     * The order of declaration does not follow the order of values. CirculateBackgroundView is
     * declared before CircularProgressBar and CircularProgressView, yet its values 2130772381 to
     * 2130772383 are larger than all of theirs (2130772365 to 2130772380).
     */
    public static final int[] CirculateBackgroundView;
    public static final int[] CircularProgressBar;
    public static final int[] CircularProgressView;
    public static final int[] CloudOfficeTagCloudLayout;
    public static final int[] CloudOffice_swipelistviewstyle;
    public static final int[] Cloudalbum_EasyRecyclerView;
    public static final int[] CoFlowLayout;
    public static final int[] CoFlowLayout_Layout;
    public static final int[] CollapsingToolbarLayout;
    public static final int[] CollapsingToolbarLayout_Layout;
    /**
     * Holds only 2130772383, the last of CirculateBackgroundView's three values.
     * weibo_CirculateBackgroundView holds the same single value, while
     * Transaction_CirculateBackgroundView holds a different one, 2130773307.
     */
    public static final int[] Collections_CirculateBackgroundView;
    public static final int[] Collections_IndexBar;
    public static final int[] Collections_SwipeMenuLayout;
    /**
     * Its first two values, 2130772424 and 2130772425, also open TagFlowLayout. So indexes 0 and 1
     * match between the two arrays, but index 2 does not: 2130772426 here against 2130773258
     * there.
     */
    public static final int[] Collections_TagFlowLayout;
    public static final int[] ColorStateListItem;
    public static final int[] CommonRingProgressBar;
    public static final int[] CommonTitle;
    /**
     * Holds the same three values, 2130772457 to 2130772459, as LiveAutofitTextView, but in its
     * own array object.
     */
    public static final int[] CommonUIAutoFitTextView;
    public static final int[] CompoundButton;
    public static final int[] ConfCircleImageView;
    public static final int[] ConfPopupMenu;
    public static final int[] ConfPopupMenuMenuContainerView;
    public static final int[] ConfPopupMenuMenuItemIconView;
    /**
     * Shares 16842996, 16842997 and 16843137 with ConfPopupMenuMenuItemIconView, but not at the
     * same positions. 16842996 is index 3 here and index 1 there.
     */
    public static final int[] ConfPopupMenuMenuItemTitleView;
    public static final int[] ConfPopupMenuMenuItemView;
    public static final int[] ConfPopupMenuMenuPopupView;
    public static final int[] ConfPopupMenuMenuSeparatorView;
    /**
     * 49 values: five from the lower band, then 2130771994, then the run from 2130772029 to
     * 2130772071. 2130772029 therefore sits at index 6 here but at index 22 in ConstraintSet, so
     * one array's indexes do not carry over to the other.
     */
    public static final int[] ConstraintLayout_Layout;
    /**
     * 64 values: 22 from the lower band and then the run from 2130772029 to 2130772070. That run
     * matches ConstraintLayout_Layout's except that ConstraintLayout_Layout goes one step further,
     * to 2130772071.
     */
    public static final int[] ConstraintSet;
    public static final int[] CoordinatorLayout;
    public static final int[] CoordinatorLayout_Layout;
    public static final int[] CropImageView;
    public static final int[] CustomBackgroundProgressBar;
    public static final int[] CustomCircleProgress;
    public static final int[] CustomEditText;
    public static final int[] CustomTheme;
    public static final int[] DanmakuView;
    public static final int[] DesignTheme;
    public static final int[] DownloadProgressView;
    public static final int[] DrawerArrowToggle;
    public static final int[] DropDownView;
    public static final int[] ESV_ShimmerLayout;
    public static final int[] EbIndicator;
    public static final int[] ElPayctMaxHeightView;
    public static final int[] EleCsCircleProgressBar;
    public static final int[] EleLessonCircleProgressBar;
    /**
     * EleLessonRatingView and EleRatingView hold the same eight values, 2130772574 to 2130772581,
     * in the same order.
     */
    public static final int[] EleLessonRatingView;
    public static final int[] EleRatingView;
    public static final int[] EleTaskRingProgressBar;
    public static final int[] EsvCircleProgressBar;
    public static final int[] EsvGoogleCircleProgressView;
    public static final int[] EsvSwipeToLoadLayout;
    public static final int[] FlexboxLayout;
    public static final int[] FlexboxLayout_Layout;
    /**
     * The values jump from 2130772666 to 2130773322. The last two, 2130773322 and 2130773323, are
     * also the last two of ViewBackgroundHelper, at indexes 6 and 7 here and 1 and 2 there.
     */
    public static final int[] FloatingActionButton;
    public static final int[] FloatingActionButton_Behavior_Layout;
    public static final int[] FlowLayout;
    public static final int[] FlowLayout_LayoutParams;
    public static final int[] FontSize;
    public static final int[] ForegroundLinearLayout;
    public static final int[] Gallery;
    public static final int[] GenericDraweeHierarchy;
    public static final int[] GifTextureView;
    public static final int[] GifView;
    public static final int[] GridLayout;
    /**
     * Fourteen values: the seven lower-band values from 16842996 to 16843002, then seven from
     * 2130772736 to 2130772742.
     */
    public static final int[] GridLayout_Layout;
    public static final int[] GroupAdTopView;
    public static final int[] HorizontalListView;
    public static final int[] HyCsCourseStudy;
    public static final int[] HyCsDownloadProgressBar;
    public static final int[] HyLessonCourseStudy;
    public static final int[] HyLessonDownloadProgressBar;
    /**
     * Declared after HyLessonDownloadProgressBar but holds smaller values, 2130772745 to
     * 2130772784, which is 40 entries. HyCsCourseStudy, declared earlier, begins only at
     * 2130772785.
     */
    public static final int[] Hy_Pbm_Theme;
    public static final int[] Indicator;
    public static final int[] IndicatorTabBar;
    /**
     * Holds the same six values, 2130772825 to 2130772830, as SubsamplingScaleImageView.
     * photo_viewpager_SubsamplingScaleImageView holds six different values, from 2130773716 to
     * 2130773721.
     */
    public static final int[] LargeImageView;
    public static final int[] LineFlowLayout;
    public static final int[] LinearConstraintLayout;
    public static final int[] LinearLayoutCompat;
    public static final int[] LinearLayoutCompat_Layout;
    public static final int[] ListPopupWindow;
    public static final int[] LiveAutofitTextView;
    public static final int[] LoadMoreRecyclerView;
    public static final int[] LottieAnimationView;
    public static final int[] MDRootLayout;
    public static final int[] MarsBanner;
    public static final int[] MaterialProgressBar;
    /**
     * Shares five of its six values with MenuItem: 16842766, 16842960, 16843156, 16843230 and
     * 16843231. The sixth, 16843232, is absent from MenuItem, which goes on from 16843231 to
     * 16843233.
     */
    public static final int[] MenuGroup;
    /**
     * 17 values in all: 13 from the lower band, then four from 2130772865 to 2130772868.
     */
    public static final int[] MenuItem;
    public static final int[] MenuView;
    public static final int[] NDEmptyView;
    public static final int[] NDSortFilter;
    public static final int[] NavigationView;
    public static final int[] NdBannerLayout;
    public static final int[] NdBannerLayout_NumberIndicatorView;
    public static final int[] NdBannerLayout_PointIndicatorView;
    public static final int[] NdBottomSheet_Menu;
    public static final int[] NdCommonUiButton;
    public static final int[] NdLoading;
    public static final int[] NestedScrollLayout;
    public static final int[] NetdiskDonutProgress;
    public static final int[] OperatedChipView;
    public static final int[] PRecyclerView;
    /**
     * Index 0 holds 2130771968, the smallest upper-band value in the file. The values just above
     * it are spread over arrays far apart in the file, such as TagCloudLayout (2130771976 to
     * 2130771979) and LoadMoreRecyclerView (2130771987 to 2130771993).
     */
    public static final int[] PasswordInputGridPasswordView;
    public static final int[] PercentLayout_Layout;
    public static final int[] Personrank;
    public static final int[] PhotoViewPager;
    public static final int[] PopupWindow;
    public static final int[] PopupWindowBackgroundState;
    public static final int[] Preference;
    public static final int[] ProgressLayout;
    /**
     * ProgressPieView, tdl_ProgressPieView and tm_ProgressPieView all start with the same three
     * lower-band values, 16842901, 16842904 and 16843087, and each holds 16 values. Only the 13
     * upper-band values after index 2 differ between them.
     */
    public static final int[] ProgressPieView;
    public static final int[] PtrClassicHeader;
    public static final int[] PtrFrameLayout;
    public static final int[] PullToRefresh;
    public static final int[] RankingAutoSizeImageView;
    public static final int[] RankingAutofitTextView;
    public static final int[] RankingHonorView;
    public static final int[] RankingNameIconDepartAttrs;
    public static final int[] RankingViewPagerIndicator;
    /**
     * Its values 2130773028 to 2130773031 reappear in TransactionRatingBar shifted down by one
     * place. 2130773028 is index 1 here and index 0 there.
     */
    public static final int[] RatingBarView;
    public static final int[] RecyclerView;
    public static final int[] RecyclerViewPager;
    public static final int[] RedEnvelopeEditor;
    public static final int[] RichTextView;
    public static final int[] RingProgressBar;
    public static final int[] RingProgressView;
    public static final int[] RollProgressBar;
    public static final int[] RoundCornerProgress;
    public static final int[] RoundProgressButton;
    /**
     * Index 0 holds 16843037 here and in SelectableRoundedImageView, flower_RoundedImageView and
     * photomeet_RoundedImageView. After that value the four arrays have no value in common, and
     * their lengths are 21, 8, 13 and 13.
     */
    public static final int[] RoundedImageView;
    public static final int[] ScrimInsetsFrameLayout;
    public static final int[] ScrollFlowLayout;
    public static final int[] ScrollingViewBehavior_Layout;
    public static final int[] SearchView;
    public static final int[] SearchViewHelper;
    public static final int[] SectChart;
    public static final int[] SegmentedGroup;
    public static final int[] SegmentedProgressBar;
    public static final int[] SelectableRoundedImageView;
    public static final int[] SettingRoundTextView;
    public static final int[] ShaderImageView;
    public static final int[] SimpleDraweeView;
    /**
     * Combines values found elsewhere: 2130773144 from SearchView and 2130773285, 2130773286,
     * 2130773295 and 2130773297 from Toolbar. They follow 12 lower-band values, for 17 entries in
     * all.
     */
    public static final int[] SkinRetrieveStytle;
    public static final int[] SlidingTabLayout;
    public static final int[] SnackbarLayout;
    public static final int[] SpellCheckViewStrategy;
    public static final int[] Spinner;
    public static final int[] StarAppJayPullToRefresh;
    public static final int[] SubsamplingScaleImageView;
    public static final int[] SwipeItemLayout_Layout;
    public static final int[] SwipeLayout;
    public static final int[] SwipeMenuLayout;
    public static final int[] SwipyRefreshLayout;
    public static final int[] SwitchCompat;
    public static final int[] TabItem;
    public static final int[] TabLayout;
    public static final int[] TagCloudLayout;
    public static final int[] TagFlowLayout;
    public static final int[] Tag_FlowLayout;
    public static final int[] TextAppearance;
    public static final int[] TextInputLayout;
    /**
     * Eleven values, all from the lower band, with nothing from the upper band. Six of them also
     * appear in TextAppearance: 16842901, 16842903, 16842904 and 16843105 to 16843107.
     */
    public static final int[] TextStyle;
    public static final int[] TimeLineRoundBar;
    /**
     * The 29 values are two lower-band values, ten values in the 21301721xx range that ActionBar
     * also holds, and the run from 2130773285 to 2130773301.
     */
    public static final int[] Toolbar;
    /**
     * Its last two values, 2130773295 and 2130773297, are at indexes 22 and 24 in Toolbar, at 15
     * and 16 in SkinRetrieveStytle, and at 1 and 2 here.
     */
    public static final int[] ToolbarHelper;
    public static final int[] TransactionRatingBar;
    public static final int[] TransactionStickyListHeadersListView;
    public static final int[] Transaction_CirculateBackgroundView;
    public static final int[] Transaction_EasyRecyclerView;
    /**
     * Index 0 holds 16842752, the smallest value in the file.
     */
    public static final int[] View;
    public static final int[] ViewBackgroundHelper;
    public static final int[] ViewPagerIndicator;
    public static final int[] ViewStubCompat;
    public static final int[] VtRingPlayProgressBar;
    public static final int[] VtRingProgressBar;
    public static final int[] WalletSlideswitch;
    public static final int[] WbCircleFlowIndicator;
    public static final int[] WbCirclePageIndicator;
    public static final int[] WbCircleProgressBar;
    public static final int[] WbTitleFlowIndicator;
    public static final int[] WbTitlePageIndicator;
    public static final int[] WbViewPagerIndicator;
    /**
     * The fields from here to the end have names that begin with a lowercase letter. They hold the
     * largest values of the upper band, from 2130773376 up.
     */
    public static final int[] act_image_view;
    public static final int[] act_tags_view;
    public static final int[] cloudalbum_portrait_CircleImageView;
    public static final int[] cloudalbum_portrait_EmptyView;
    public static final int[] cloudalbum_ucrop;
    public static final int[] ent_picker_date;
    public static final int[] ent_picker_time;
    public static final int[] ent_picker_wheel;
    public static final int[] flower_CirclePageIndicator;
    public static final int[] flower_RoundedImageView;
    public static final int[] flower_TitleFlowIndicator;
    public static final int[] flower_TitlePageIndicator;
    public static final int[] flower_ViewPagerIndicator;
    public static final int[] forum_AbsListView;
    public static final int[] forum_CircleFlowIndicator;
    public static final int[] forum_CirclePageIndicator;
    public static final int[] forum_CircleProgressBar;
    public static final int[] forum_FlowLayout;
    public static final int[] forum_FlowLayout_LayoutParams;
    public static final int[] forum_ListView;
    public static final int[] forum_MultiColumnListView;
    public static final int[] forum_NewsSummaryTextViewAttr;
    public static final int[] forum_PullToRefresh;
    public static final int[] forum_SlidingMenu;
    public static final int[] forum_TitleFlowIndicator;
    public static final int[] forum_TitlePageIndicator;
    public static final int[] forum_UnderlinePageIndicator;
    /**
     * One unbroken run from 2130773550 to 2130773616, which is 67 values, so the valid indexes are
     * 0 through 66.
     */
    public static final int[] forum_View;
    public static final int[] forum_ViewFlow;
    public static final int[] forum_ViewGroup;
    public static final int[] forum_ViewPagerIndicator;
    public static final int[] im_PasswordInputView;
    /**
     * Index 2 holds 2130773641, the same value that is index 0 of
     * transaction_richTextFeedbackView.
     */
    public static final int[] im_chat_GroupDetailItem;
    public static final int[] im_chat_RoundProgressBar;
    /**
     * One unbroken run from 2130773654 to 2130773706, which is 53 values.
     */
    public static final int[] im_chat_styleable_Birthday;
    public static final int[] im_gs_RoundProgressBar;
    public static final int[] photo_viewpager_SubsamplingScaleImageView;
    public static final int[] photomeet_CircleImageView;
    public static final int[] photomeet_EmptyView;
    public static final int[] photomeet_RoundRectImageView;
    public static final int[] photomeet_RoundedImageView;
    public static final int[] photomeet_ucrop_UCropView;
    public static final int[] search_widget_tag_flow_layout;
    public static final int[] starapp_common_FlowLayout;
    public static final int[] starapp_common_NdFloatActionsMenu;
    public static final int[] starapp_common_NdFloatingActionButton;
    /**
     * The values of this array and of starapp_common_FlowLayout interleave. This one holds
     * 2130772105 and 2130772108 to 2130772112, and that one holds 2130772106, 2130772107 and
     * 2130772113.
     */
    public static final int[] starapp_common_titleView;
    public static final int[] starapp_life_RoundProgressBar;
    public static final int[] starapp_life_task_progress;
    /**
     * starapp_life_titleBar and vip_component_titleBar hold the same first twelve values, from
     * 2130771996 to 2130772127, and each ends with three values of its own. Each holds 15 entries.
     */
    public static final int[] starapp_life_titleBar;
    public static final int[] store_GoodsPayWayItemView;
    public static final int[] store_max_height_listview;
    /**
     * 23 values. They include every one of the twelve values that open starapp_life_titleBar, plus
     * 2130771998, 2130772000 and the odd-numbered gaps between 2130772114 and 2130772128, so a
     * given value's index differs from its index in those arrays.
     */
    public static final int[] store_titleBar;
    public static final int[] superrecyclerview;
    public static final int[] swipelistviewstyle;
    public static final int[] tdl_ProgressPieView;
    public static final int[] tdl_RoundProgressBar;
    public static final int[] tm_ProgressPieView;
    public static final int[] transaction_DragDisplayBoard;
    public static final int[] transaction_ExpandableTextView;
    public static final int[] transaction_LoadFrameLayout;
    public static final int[] transaction_mainFrameLayout;
    public static final int[] transaction_monthCalendarView;
    public static final int[] transaction_richTextFeedbackView;
    public static final int[] transaction_weekBarView;
    public static final int[] transaction_week_calendar_view;
    public static final int[] vip_component_titleBar;
    public static final int[] wb_plugin_star_CategorySideBarView;
    public static final int[] weibo_CirculateBackgroundView;
    public static final int[] weibo_IndicatorTabBar;
    /**
     * Eight values from 2130773900 to 2130773907. Index 7 holds 2130773907, the largest value in
     * the file.
     */
    public static final int[] wheel_common_attr;

    static {
        // This block runs once, when the class is initialized, and it is the only place any field
        // gets its value. The fields are blank finals, so the compiler rejects the class if a
        // declared field is left unassigned here or is assigned twice. Adding or removing a field
        // means editing both the declaration list and this block.
        AbiCommonTitleBar = new int[] { 2130772130, 2130772131, 2130772132, 2130772133 };
        AbiImageTextItem = new int[] { 2130772134, 2130772135, 2130772136 };
        // Each new int[] expression creates its own array, so this line and the one for
        // TransactionStickyListHeadersListView give two objects with equal contents. Comparing
        // them with == yields false, while java.util.Arrays.equals yields true.
        AbiStickyListHeadersListView = new int[] { 16842879, 16842965, 16842966, 16842967, 16842968, 16842969, 16842974, 16842976, 16842987, 16843003, 16843004, 16843005, 16843006, 16843008, 16843009, 16843049, 16843050, 16843051, 16843302, 16843457, 16843573, 16843685, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141 };
        AbsSpinner = new int[] { 2130772005 };
        ActLimitEdit = new int[] { 2130772142 };
        ActPieProgress = new int[] { 2130772143, 2130772144, 2130772145, 2130772146, 2130772147 };
        ActionBar = new int[] { 2130772016, 2130772129, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772241 };
        ActionBarLayout = new int[] { 16842931 };
        ActionMenuItemView = new int[] { 16843071 };
        // new int[0] yields a real, empty array, so readers of ActionMenuView get length 0 rather
        // than a NullPointerException.
        ActionMenuView = new int[0];
        ActionMode = new int[] { 2130772016, 2130772151, 2130772152, 2130772156, 2130772158, 2130772174 };
        ActivityChooserView = new int[] { 2130772175, 2130772176 };
        AlertDialog = new int[] { 16842994, 2130772177, 2130772178, 2130772179, 2130772180, 2130772181 };
        AlignTextView = new int[] { 2130772182, 2130772183 };
        AppBarLayout = new int[] { 16842964, 2130772172, 2130772184 };
        AppBarLayoutStates = new int[] { 2130772185, 2130772186 };
        AppBarLayout_Layout = new int[] { 2130772187, 2130772188 };
        AppCompatImageView = new int[] { 16843033, 2130772189 };
        AppCompatSeekBar = new int[] { 16843074, 2130772190, 2130772191, 2130772192 };
        AppCompatTextHelper = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
        AppCompatTextView = new int[] { 16842804, 2130772193 };
        // The assignments follow the declaration order above, but the initializer does not depend
        // on that order, since no entry reads another field.
        AppCompatTheme = new int[] { 16842839, 16842926, 2130772194, 2130772195, 2130772196, 2130772197, 2130772198, 2130772199, 2130772200, 2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206, 2130772207, 2130772208, 2130772209, 2130772210, 2130772211, 2130772212, 2130772213, 2130772214, 2130772215, 2130772216, 2130772217, 2130772218, 2130772219, 2130772220, 2130772221, 2130772222, 2130772223, 2130772224, 2130772225, 2130772226, 2130772227, 2130772228, 2130772229, 2130772230, 2130772231, 2130772232, 2130772233, 2130772234, 2130772235, 2130772236, 2130772237, 2130772238, 2130772239, 2130772240, 2130772241, 2130772242, 2130772243, 2130772244, 2130772245, 2130772246, 2130772247, 2130772248, 2130772249, 2130772250, 2130772251, 2130772252, 2130772253, 2130772254, 2130772255, 2130772256, 2130772257, 2130772258, 2130772259, 2130772260, 2130772261, 2130772262, 2130772263, 2130772264, 2130772265, 2130772266, 2130772267, 2130772268, 2130772269, 2130772270, 2130772271, 2130772272, 2130772273, 2130772274, 2130772275, 2130772276, 2130772277, 2130772278, 2130772279, 2130772280, 2130772281, 2130772282, 2130772283, 2130772284, 2130772285, 2130772286, 2130772287, 2130772288, 2130772289, 2130772290, 2130772291, 2130772292, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298, 2130772299, 2130772300, 2130772301, 2130772302, 2130772303, 2130772304, 2130772305, 2130772306 };
        Auth2GridPasswordView = new int[] { 2130772307, 2130772308, 2130772309, 2130772310, 2130772311, 2130772312, 2130772313, 2130772314 };
        AutoNextLayout = new int[] { 2130772315 };
        BookReviewReportDetailAttr = new int[] { 2130772316, 2130772317, 2130772318, 2130772319 };
        BottomSheetBehavior_Layout = new int[] { 2130772320, 2130772321, 2130772322 };
        ButtonBarLayout = new int[] { 2130772323 };
        ButtonHelper = new int[] { 16842904, 16842964 };
        CBAlignTextView = new int[] { 2130772324 };
        CardView = new int[] { 16843071, 16843072, 2130772325, 2130772326, 2130772327, 2130772328, 2130772329, 2130772330, 2130772331, 2130772332, 2130772333, 2130772334, 2130772335 };
        CircleImageView = new int[] { 2130772336, 2130772337, 2130772338, 2130772339 };
        CircleIndicator = new int[] { 2130772340, 2130772341, 2130772342, 2130772343, 2130772344, 2130772345, 2130772346 };
        CircleProgressBar = new int[] { 2130772347, 2130772348, 2130772349, 2130772350, 2130772351, 2130772352, 2130772353, 2130772354, 2130772355, 2130772356, 2130772357, 2130772358, 2130772359, 2130772360, 2130772361, 2130772362, 2130772363, 2130772364 };
        // The three values here are followed in number by none of the arrays around it:
        // CircularProgressView on the next line stops at 2130772380, just below this array's first
        // value.
        CirculateBackgroundView = new int[] { 2130772381, 2130772382, 2130772383 };
        CircularProgressBar = new int[] { 2130772365, 2130772366, 2130772367, 2130772368, 2130772369, 2130772370 };
        CircularProgressView = new int[] { 2130772371, 2130772372, 2130772373, 2130772374, 2130772375, 2130772376, 2130772377, 2130772378, 2130772379, 2130772380 };
        CloudOfficeTagCloudLayout = new int[] { 2130772384, 2130772385, 2130772386, 2130772387, 2130772388 };
        CloudOffice_swipelistviewstyle = new int[] { 2130772389 };
        Cloudalbum_EasyRecyclerView = new int[] { 2130772390, 2130772391, 2130772392, 2130772393, 2130772394, 2130772395, 2130772396, 2130772397, 2130772398, 2130772399, 2130772400 };
        CoFlowLayout = new int[] { 16842927 };
        CoFlowLayout_Layout = new int[] { 16842931 };
        CollapsingToolbarLayout = new int[] { 2130772129, 2130772401, 2130772402, 2130772403, 2130772404, 2130772405, 2130772406, 2130772407, 2130772408, 2130772409, 2130772410, 2130772411, 2130772412, 2130772413, 2130772414, 2130772415 };
        CollapsingToolbarLayout_Layout = new int[] { 2130772416, 2130772417 };
        Collections_CirculateBackgroundView = new int[] { 2130772383 };
        Collections_IndexBar = new int[] { 2130772418, 2130772419, 2130772420 };
        Collections_SwipeMenuLayout = new int[] { 2130772421, 2130772422, 2130772423 };
        Collections_TagFlowLayout = new int[] { 2130772424, 2130772425, 2130772426 };
        ColorStateListItem = new int[] { 16843173, 16843551, 2130772427 };
        CommonRingProgressBar = new int[] { 2130772428, 2130772429, 2130772430, 2130772431, 2130772432, 2130772433, 2130772434, 2130772435, 2130772436, 2130772437, 2130772438, 2130772439, 2130772440 };
        CommonTitle = new int[] { 2130772441, 2130772442, 2130772443, 2130772444, 2130772445, 2130772446, 2130772447, 2130772448, 2130772449, 2130772450, 2130772451, 2130772452, 2130772453, 2130772454, 2130772455, 2130772456 };
        CommonUIAutoFitTextView = new int[] { 2130772457, 2130772458, 2130772459 };
        CompoundButton = new int[] { 16843015, 2130772460, 2130772461 };
        ConfCircleImageView = new int[] { 2130772462, 2130772463 };
        ConfPopupMenu = new int[] { 2130772464, 2130772465, 2130772466, 2130772467, 2130772468, 2130772469 };
        ConfPopupMenuMenuContainerView = new int[] { 16842948, 16842996, 16842997 };
        ConfPopupMenuMenuItemIconView = new int[] { 16842931, 16842996, 16842997, 16842999, 16843001, 16843039, 16843040, 16843137 };
        ConfPopupMenuMenuItemTitleView = new int[] { 16842904, 16842927, 16842931, 16842996, 16842997, 16843071, 16843072, 16843137 };
        ConfPopupMenuMenuItemView = new int[] { 16842927, 16842948, 16842964, 16842966, 16842967, 16842968, 16842969, 16842981, 16842996, 16842997, 16843071, 16843072 };
        ConfPopupMenuMenuPopupView = new int[] { 16842964, 16842996, 16842997 };
        ConfPopupMenuMenuSeparatorView = new int[] { 16842948, 16842964, 16842996, 16842997, 16843000, 16843002 };
        // Index trace for 2130772029: indexes 0 to 4 hold the lower-band values and index 5 holds
        // 2130771994, so 2130772029 lands at index 6 and 2130772071 at index 48, the last one.
        ConstraintLayout_Layout = new int[] { 16842948, 16843039, 16843040, 16843071, 16843072, 2130771994, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071 };
        // Index trace for 2130772029: indexes 0 to 21 are the 22 lower-band values, so 2130772029
        // is index 22 and 2130772070 is index 63, the last one.
        ConstraintSet = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070 };
        CoordinatorLayout = new int[] { 2130772470, 2130772471 };
        CoordinatorLayout_Layout = new int[] { 16842931, 2130772472, 2130772473, 2130772474, 2130772475, 2130772476, 2130772477 };
        CropImageView = new int[] { 2130772478, 2130772479, 2130772480, 2130772481 };
        CustomBackgroundProgressBar = new int[] { 2130772482, 2130772483, 2130772484 };
        CustomCircleProgress = new int[] { 2130772485, 2130772486, 2130772487, 2130772488, 2130772489 };
        CustomEditText = new int[] { 2130772490, 2130772491, 2130772492, 2130772493, 2130772494, 2130772495, 2130772496, 2130772497, 2130772498, 2130772499, 2130772500, 2130772501, 2130772502, 2130772503, 2130772504, 2130772505 };
        CustomTheme = new int[] { 2130772506 };
        DanmakuView = new int[] { 2130772507, 2130772508, 2130772509, 2130772510, 2130772511, 2130772512 };
        DesignTheme = new int[] { 2130772513, 2130772514, 2130772515 };
        DownloadProgressView = new int[] { 2130772516, 2130772517, 2130772518, 2130772519, 2130772520, 2130772521, 2130772522 };
        DrawerArrowToggle = new int[] { 2130772523, 2130772524, 2130772525, 2130772526, 2130772527, 2130772528, 2130772529, 2130772530 };
        DropDownView = new int[] { 16842901, 16842904, 16843087, 2130772531, 2130772532, 2130772533, 2130772534, 2130772535 };
        ESV_ShimmerLayout = new int[] { 2130772536, 2130772537, 2130772538, 2130772539, 2130772540, 2130772541, 2130772542 };
        EbIndicator = new int[] { 2130772543, 2130772544, 2130772545, 2130772546, 2130772547, 2130772548, 2130772549, 2130772550, 2130772551, 2130772552, 2130772553, 2130772554, 2130772555 };
        ElPayctMaxHeightView = new int[] { 2130772556, 2130772557 };
        EleCsCircleProgressBar = new int[] { 2130772558, 2130772559, 2130772560, 2130772561, 2130772562, 2130772563, 2130772564, 2130772565 };
        EleLessonCircleProgressBar = new int[] { 2130772566, 2130772567, 2130772568, 2130772569, 2130772570, 2130772571, 2130772572, 2130772573 };
        EleLessonRatingView = new int[] { 2130772574, 2130772575, 2130772576, 2130772577, 2130772578, 2130772579, 2130772580, 2130772581 };
        // These values match EleLessonRatingView's entry for entry, so index 3 gives 2130772577 in
        // either array.
        EleRatingView = new int[] { 2130772574, 2130772575, 2130772576, 2130772577, 2130772578, 2130772579, 2130772580, 2130772581 };
        EleTaskRingProgressBar = new int[] { 2130772582, 2130772583, 2130772584, 2130772585, 2130772586, 2130772587, 2130772588, 2130772589, 2130772590, 2130772591, 2130772592, 2130772593, 2130772594, 2130772595, 2130772596 };
        EsvCircleProgressBar = new int[] { 2130772597, 2130772598, 2130772599, 2130772600, 2130772601, 2130772602, 2130772603, 2130772604, 2130772605, 2130772606, 2130772607, 2130772608, 2130772609 };
        EsvGoogleCircleProgressView = new int[] { 2130772610, 2130772611, 2130772612, 2130772613, 2130772614, 2130772615, 2130772616, 2130772617, 2130772618, 2130772619, 2130772620, 2130772621, 2130772622 };
        EsvSwipeToLoadLayout = new int[] { 2130772623, 2130772624, 2130772625, 2130772626, 2130772627, 2130772628, 2130772629, 2130772630, 2130772631, 2130772632, 2130772633, 2130772634, 2130772635, 2130772636, 2130772637, 2130772638, 2130772639, 2130772640 };
        FlexboxLayout = new int[] { 2130772641, 2130772642, 2130772643, 2130772644, 2130772645, 2130772646, 2130772647, 2130772648, 2130772649, 2130772650, 2130772651 };
        FlexboxLayout_Layout = new int[] { 2130772652, 2130772653, 2130772654, 2130772655, 2130772656, 2130772657, 2130772658, 2130772659, 2130772660, 2130772661 };
        // Indexes: 0 holds 2130772172, 1 to 5 hold 2130772662 to 2130772666, and 6 and 7 hold
        // 2130773322 and 2130773323.
        FloatingActionButton = new int[] { 2130772172, 2130772662, 2130772663, 2130772664, 2130772665, 2130772666, 2130773322, 2130773323 };
        FloatingActionButton_Behavior_Layout = new int[] { 2130772667 };
        FlowLayout = new int[] { 2130772668 };
        FlowLayout_LayoutParams = new int[] { 2130772669, 2130772670, 2130772671 };
        FontSize = new int[] { 2130772672, 2130772673, 2130772674, 2130772675, 2130772676, 2130772677, 2130772678, 2130772679, 2130772680, 2130772681, 2130772682, 2130772683, 2130772684, 2130772685, 2130772686, 2130772687, 2130772688, 2130772689, 2130772690, 2130772691, 2130772692, 2130772693, 2130772694 };
        ForegroundLinearLayout = new int[] { 16843017, 16843264, 2130772695 };
        Gallery = new int[] { 2130772015, 2130772696, 2130772697, 2130772698 };
        GenericDraweeHierarchy = new int[] { 2130772699, 2130772700, 2130772701, 2130772702, 2130772703, 2130772704, 2130772705, 2130772706, 2130772707, 2130772708, 2130772709, 2130772710, 2130772711, 2130772712, 2130772713, 2130772714, 2130772715, 2130772716, 2130772717, 2130772718, 2130772719, 2130772720, 2130772721, 2130772722, 2130772723 };
        GifTextureView = new int[] { 2130772724, 2130772725 };
        GifView = new int[] { 2130772726, 2130772727, 2130772728 };
        GridLayout = new int[] { 2130772729, 2130772730, 2130772731, 2130772732, 2130772733, 2130772734, 2130772735 };
        GridLayout_Layout = new int[] { 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 2130772736, 2130772737, 2130772738, 2130772739, 2130772740, 2130772741, 2130772742 };
        GroupAdTopView = new int[] { 2130772743 };
        HorizontalListView = new int[] { 16842976, 16843049, 16843685, 2130772744 };
        HyCsCourseStudy = new int[] { 2130772785, 2130772786, 2130772787 };
        HyCsDownloadProgressBar = new int[] { 2130772788, 2130772789, 2130772790, 2130772791, 2130772792, 2130772793, 2130772794, 2130772795, 2130772796, 2130772797, 2130772798, 2130772799, 2130772800, 2130772801 };
        HyLessonCourseStudy = new int[] { 2130772802, 2130772803, 2130772804 };
        HyLessonDownloadProgressBar = new int[] { 2130772805, 2130772806, 2130772807, 2130772808, 2130772809, 2130772810, 2130772811, 2130772812, 2130772813, 2130772814, 2130772815, 2130772816, 2130772817, 2130772818 };
        Hy_Pbm_Theme = new int[] { 2130772745, 2130772746, 2130772747, 2130772748, 2130772749, 2130772750, 2130772751, 2130772752, 2130772753, 2130772754, 2130772755, 2130772756, 2130772757, 2130772758, 2130772759, 2130772760, 2130772761, 2130772762, 2130772763, 2130772764, 2130772765, 2130772766, 2130772767, 2130772768, 2130772769, 2130772770, 2130772771, 2130772772, 2130772773, 2130772774, 2130772775, 2130772776, 2130772777, 2130772778, 2130772779, 2130772780, 2130772781, 2130772782, 2130772783, 2130772784 };
        // Values 2130771983 to 2130771986 sit just above NdBannerLayout's first value, 2130771982,
        // even though the two fields are far apart in the file.
        Indicator = new int[] { 2130771983, 2130771984, 2130771985, 2130771986 };
        IndicatorTabBar = new int[] { 2130772819, 2130772820, 2130772821, 2130772822, 2130772823, 2130772824 };
        LargeImageView = new int[] { 2130772825, 2130772826, 2130772827, 2130772828, 2130772829, 2130772830 };
        LineFlowLayout = new int[] { 2130772831 };
        LinearConstraintLayout = new int[] { 16842948 };
        LinearLayoutCompat = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130772155, 2130772832, 2130772833, 2130772834 };
        LinearLayoutCompat_Layout = new int[] { 16842931, 16842996, 16842997, 16843137 };
        ListPopupWindow = new int[] { 16843436, 16843437 };
        LiveAutofitTextView = new int[] { 2130772457, 2130772458, 2130772459 };
        // Seven consecutive values, so index 6 holds 2130771993.
        LoadMoreRecyclerView = new int[] { 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993 };
        LottieAnimationView = new int[] { 2130772835, 2130772836, 2130772837, 2130772838, 2130772839, 2130772840, 2130772841, 2130772842, 2130772843 };
        MDRootLayout = new int[] { 2130772844 };
        MarsBanner = new int[] { 2130772845, 2130772846, 2130772847, 2130772848, 2130772849, 2130772850, 2130772851, 2130772852, 2130772853, 2130772854, 2130772855, 2130772856, 2130772857, 2130772858, 2130772859 };
        MaterialProgressBar = new int[] { 16843041, 2130772860, 2130772861, 2130772862, 2130772863, 2130772864 };
        MenuGroup = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
        // Index trace: 16843375 is index 12, the last lower-band entry, so 2130772865 is index 13
        // and 2130772868 is index 16.
        MenuItem = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130772865, 2130772866, 2130772867, 2130772868 };
        MenuView = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130772869, 2130772870 };
        NDEmptyView = new int[] { 2130772871, 2130772872, 2130772873, 2130772874 };
        NDSortFilter = new int[] { 16842901, 16843014, 16843087, 16843161, 2130772875, 2130772876, 2130772877, 2130772878, 2130772879, 2130772880, 2130772881, 2130772882, 2130772883, 2130772884, 2130772885, 2130772886, 2130772887, 2130772888, 2130772889, 2130772890, 2130772891, 2130772892, 2130772893, 2130772894, 2130772895, 2130772896, 2130772897, 2130772898, 2130772899 };
        NavigationView = new int[] { 16842964, 16842973, 16843039, 2130772172, 2130772900, 2130772901, 2130772902, 2130772903, 2130772904, 2130772905 };
        NdBannerLayout = new int[] { 2130771982, 2130772906, 2130772907, 2130772908, 2130772909, 2130772910, 2130772911, 2130772912, 2130772913 };
        NdBannerLayout_NumberIndicatorView = new int[] { 2130772914, 2130772915 };
        NdBannerLayout_PointIndicatorView = new int[] { 2130772916, 2130772917, 2130772918 };
        NdBottomSheet_Menu = new int[] { 2130772919 };
        NdCommonUiButton = new int[] { 16843014, 2130772920 };
        NdLoading = new int[] { 2130772921, 2130772922, 2130772923, 2130772924, 2130772925 };
        NestedScrollLayout = new int[] { 2130772926, 2130772927 };
        NetdiskDonutProgress = new int[] { 2130772928, 2130772929, 2130772930, 2130772931, 2130772932, 2130772933, 2130772934, 2130772935, 2130772936, 2130772937, 2130772938, 2130772939, 2130772940, 2130772941, 2130772942, 2130772943, 2130772944, 2130772945 };
        OperatedChipView = new int[] { 2130772946, 2130772947, 2130772948 };
        PRecyclerView = new int[] { 2130772949, 2130772950, 2130772951, 2130772952, 2130772953, 2130772954, 2130772955 };
        PasswordInputGridPasswordView = new int[] { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975 };
        PercentLayout_Layout = new int[] { 2130772956, 2130772957, 2130772958, 2130772959, 2130772960, 2130772961, 2130772962, 2130772963, 2130772964, 2130772965 };
        Personrank = new int[] { 2130772100 };
        PhotoViewPager = new int[] { 2130772966, 2130772967, 2130772968, 2130772969, 2130772970, 2130772971 };
        PopupWindow = new int[] { 16843126, 16843465, 2130772972 };
        PopupWindowBackgroundState = new int[] { 2130772973 };
        Preference = new int[] { 2130772974 };
        ProgressLayout = new int[] { 2130772975, 2130772976 };
        ProgressPieView = new int[] { 16842901, 16842904, 16843087, 2130772977, 2130772978, 2130772979, 2130772980, 2130772981, 2130772982, 2130772983, 2130772984, 2130772985, 2130772986, 2130772987, 2130772988, 2130772989 };
        PtrClassicHeader = new int[] { 2130772990 };
        PtrFrameLayout = new int[] { 2130772991, 2130772992, 2130772993, 2130772994, 2130772995, 2130772996, 2130772997, 2130772998 };
        PullToRefresh = new int[] { 2130772999, 2130773000, 2130773001, 2130773002, 2130773003, 2130773004, 2130773005, 2130773006, 2130773007, 2130773008, 2130773009, 2130773010, 2130773011, 2130773012, 2130773013, 2130773014, 2130773015, 2130773016, 2130773017 };
        RankingAutoSizeImageView = new int[] { 2130773018 };
        RankingAutofitTextView = new int[] { 2130773019, 2130773020, 2130773021 };
        RankingHonorView = new int[] { 2130773022 };
        RankingNameIconDepartAttrs = new int[] { 2130773023, 2130773024, 2130773025 };
        RankingViewPagerIndicator = new int[] { 2130773026 };
        RatingBarView = new int[] { 2130773027, 2130773028, 2130773029, 2130773030, 2130773031 };
        RecyclerView = new int[] { 16842948, 16842993, 2130773032, 2130773033, 2130773034, 2130773035 };
        RecyclerViewPager = new int[] { 2130773036, 2130773037, 2130773038, 2130773039, 2130773040 };
        RedEnvelopeEditor = new int[] { 16843104, 16843296, 2130773041, 2130773042, 2130773043, 2130773044 };
        RichTextView = new int[] { 2130773045, 2130773046, 2130773047 };
        RingProgressBar = new int[] { 2130773048, 2130773049, 2130773050, 2130773051, 2130773052, 2130773053, 2130773054, 2130773055, 2130773056, 2130773057, 2130773058, 2130773059, 2130773060, 2130773061, 2130773062, 2130773063, 2130773064, 2130773065, 2130773066, 2130773067, 2130773068 };
        RingProgressView = new int[] { 2130773069, 2130773070, 2130773071, 2130773072, 2130773073, 2130773074, 2130773075, 2130773076, 2130773077, 2130773078 };
        RollProgressBar = new int[] { 2130773079, 2130773080, 2130773081, 2130773082, 2130773083, 2130773084 };
        RoundCornerProgress = new int[] { 2130773085, 2130773086, 2130773087, 2130773088, 2130773089, 2130773090, 2130773091, 2130773092, 2130773093 };
        RoundProgressButton = new int[] { 2130773094, 2130773095, 2130773096, 2130773097, 2130773098, 2130773099, 2130773100, 2130773101, 2130773102, 2130773103, 2130773104, 2130773105, 2130773106, 2130773107 };
        // Index 0 holds 16843037, and indexes 1 to 20 hold the run from 2130773108 to 2130773127.
        RoundedImageView = new int[] { 16843037, 2130773108, 2130773109, 2130773110, 2130773111, 2130773112, 2130773113, 2130773114, 2130773115, 2130773116, 2130773117, 2130773118, 2130773119, 2130773120, 2130773121, 2130773122, 2130773123, 2130773124, 2130773125, 2130773126, 2130773127 };
        ScrimInsetsFrameLayout = new int[] { 2130773128 };
        ScrollFlowLayout = new int[] { 2130773129, 2130773130, 2130773131 };
        ScrollingViewBehavior_Layout = new int[] { 2130773132 };
        SearchView = new int[] { 16842970, 16843039, 16843296, 16843364, 2130773133, 2130773134, 2130773135, 2130773136, 2130773137, 2130773138, 2130773139, 2130773140, 2130773141, 2130773142, 2130773143, 2130773144, 2130773145 };
        SearchViewHelper = new int[] { 2130773146, 2130773147, 2130773148, 2130773149, 2130773150, 2130773151, 2130773152, 2130773153 };
        SectChart = new int[] { 2130773154, 2130773155, 2130773156, 2130773157, 2130773158 };
        SegmentedGroup = new int[] { 2130773159, 2130773160, 2130773161, 2130773162 };
        SegmentedProgressBar = new int[] { 2130773163, 2130773164, 2130773165 };
        SelectableRoundedImageView = new int[] { 16843037, 2130773166, 2130773167, 2130773168, 2130773169, 2130773170, 2130773171, 2130773172 };
        SettingRoundTextView = new int[] { 2130773173, 2130773174, 2130773175, 2130773176 };
        ShaderImageView = new int[] { 2130772101, 2130772102, 2130772103, 2130772104, 2130773177, 2130773178, 2130773179, 2130773180, 2130773181, 2130773182, 2130773183, 2130773184, 2130773185, 2130773186 };
        SimpleDraweeView = new int[] { 2130773187, 2130773188 };
        // Index trace: 0 to 11 are lower-band values, 12 is 2130773144, 13 and 14 are 2130773285
        // and 2130773286, and 15 and 16 are 2130773295 and 2130773297.
        SkinRetrieveStytle = new int[] { 16842804, 16842904, 16842964, 16843015, 16843033, 16843067, 16843068, 16843117, 16843118, 16843119, 16843120, 16843618, 2130773144, 2130773285, 2130773286, 2130773295, 2130773297 };
        SlidingTabLayout = new int[] { 2130773189, 2130773190, 2130773191, 2130773192, 2130773193, 2130773194, 2130773195 };
        SnackbarLayout = new int[] { 16843039, 2130772172, 2130773196 };
        SpellCheckViewStrategy = new int[] { 2130773197 };
        Spinner = new int[] { 16842930, 16843126, 16843131, 16843362, 2130772173 };
        StarAppJayPullToRefresh = new int[] { 2130773198, 2130773199, 2130773200, 2130773201, 2130773202, 2130773203, 2130773204, 2130773205, 2130773206, 2130773207, 2130773208, 2130773209, 2130773210, 2130773211, 2130773212, 2130773213, 2130773214, 2130773215, 2130773216 };
        SubsamplingScaleImageView = new int[] { 2130772825, 2130772826, 2130772827, 2130772828, 2130772829, 2130772830 };
        SwipeItemLayout_Layout = new int[] { 2130773217 };
        SwipeLayout = new int[] { 2130773218, 2130773219, 2130773220, 2130773221, 2130773222, 2130773223, 2130773224, 2130773225, 2130773226 };
        SwipeMenuLayout = new int[] { 2130773227, 2130773228, 2130773229 };
        SwipyRefreshLayout = new int[] { 2130773230 };
        SwitchCompat = new int[] { 16843044, 16843045, 16843074, 2130773231, 2130773232, 2130773233, 2130773234, 2130773235, 2130773236, 2130773237, 2130773238, 2130773239, 2130773240, 2130773241 };
        TabItem = new int[] { 16842754, 16842994, 16843087 };
        TabLayout = new int[] { 2130773242, 2130773243, 2130773244, 2130773245, 2130773246, 2130773247, 2130773248, 2130773249, 2130773250, 2130773251, 2130773252, 2130773253, 2130773254, 2130773255, 2130773256, 2130773257 };
        TagCloudLayout = new int[] { 2130771976, 2130771977, 2130771978, 2130771979 };
        TagFlowLayout = new int[] { 2130772424, 2130772425, 2130773258, 2130773259, 2130773260, 2130773261, 2130773262, 2130773263 };
        Tag_FlowLayout = new int[] { 2130773264, 2130773265, 2130773266, 2130773267 };
        TextAppearance = new int[] { 16842901, 16842902, 16842903, 16842904, 16843105, 16843106, 16843107, 16843108, 2130772193 };
        TextInputLayout = new int[] { 16842906, 16843088, 2130773268, 2130773269, 2130773270, 2130773271, 2130773272, 2130773273, 2130773274, 2130773275, 2130773276, 2130773277, 2130773278, 2130773279, 2130773280, 2130773281 };
        TextStyle = new int[] { 16842804, 16842901, 16842903, 16842904, 16842923, 16843091, 16843101, 16843105, 16843106, 16843107, 16843108 };
        TimeLineRoundBar = new int[] { 2130773282, 2130773283, 2130773284 };
        // Index trace: 0 and 1 are 16842927 and 16843072; 2, 3 and 4 are 2130772129, 2130772150
        // and 2130772154; 5 to 10 are 2130772166 to 2130772171; 11 is 2130772173; and 12 to 28 are
        // 2130773285 to 2130773301.
        Toolbar = new int[] { 16842927, 16843072, 2130772129, 2130772150, 2130772154, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772173, 2130773285, 2130773286, 2130773287, 2130773288, 2130773289, 2130773290, 2130773291, 2130773292, 2130773293, 2130773294, 2130773295, 2130773296, 2130773297, 2130773298, 2130773299, 2130773300, 2130773301 };
        ToolbarHelper = new int[] { 16843531, 2130773295, 2130773297 };
        TransactionRatingBar = new int[] { 2130773028, 2130773029, 2130773030, 2130773031, 2130773302, 2130773303, 2130773304, 2130773305, 2130773306 };
        // The same values as AbiStickyListHeadersListView in a new array, so index 22 gives
        // 2130772137 in both.
        TransactionStickyListHeadersListView = new int[] { 16842879, 16842965, 16842966, 16842967, 16842968, 16842969, 16842974, 16842976, 16842987, 16843003, 16843004, 16843005, 16843006, 16843008, 16843009, 16843049, 16843050, 16843051, 16843302, 16843457, 16843573, 16843685, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141 };
        Transaction_CirculateBackgroundView = new int[] { 2130773307 };
        Transaction_EasyRecyclerView = new int[] { 2130773308, 2130773309, 2130773310, 2130773311, 2130773312, 2130773313, 2130773314, 2130773315, 2130773316, 2130773317, 2130773318 };
        View = new int[] { 16842752, 16842970, 2130773319, 2130773320, 2130773321 };
        ViewBackgroundHelper = new int[] { 16842964, 2130773322, 2130773323 };
        ViewPagerIndicator = new int[] { 2130773324, 2130773325, 2130773326, 2130773327, 2130773328, 2130773329 };
        ViewStubCompat = new int[] { 16842960, 16842994, 16842995 };
        VtRingPlayProgressBar = new int[] { 2130773330, 2130773331, 2130773332, 2130773333, 2130773334 };
        VtRingProgressBar = new int[] { 2130773335, 2130773336, 2130773337, 2130773338, 2130773339, 2130773340, 2130773341, 2130773342, 2130773343, 2130773344 };
        WalletSlideswitch = new int[] { 2130773345, 2130773346, 2130773347 };
        WbCircleFlowIndicator = new int[] { 2130773348, 2130773349, 2130773350 };
        WbCirclePageIndicator = new int[] { 2130773351, 2130773352, 2130773353, 2130773354 };
        WbCircleProgressBar = new int[] { 2130773355, 2130773356, 2130773357, 2130773358, 2130773359 };
        WbTitleFlowIndicator = new int[] { 2130773360, 2130773361, 2130773362, 2130773363, 2130773364, 2130773365, 2130773366 };
        WbTitlePageIndicator = new int[] { 2130773367, 2130773368, 2130773369, 2130773370, 2130773371, 2130773372, 2130773373 };
        WbViewPagerIndicator = new int[] { 2130773374, 2130773375 };
        act_image_view = new int[] { 2130773376 };
        act_tags_view = new int[] { 2130773377, 2130773378, 2130773379 };
        cloudalbum_portrait_CircleImageView = new int[] { 2130773380, 2130773381, 2130773382, 2130773383 };
        cloudalbum_portrait_EmptyView = new int[] { 2130773384, 2130773385, 2130773386 };
        cloudalbum_ucrop = new int[] { 2130773387, 2130773388, 2130773389, 2130773390, 2130773391, 2130773392, 2130773393, 2130773394 };
        ent_picker_date = new int[] { 2130773395, 2130773396, 2130773397, 2130773398, 2130773399, 2130773400, 2130773401, 2130773402, 2130773403 };
        ent_picker_time = new int[] { 2130773404, 2130773405, 2130773406, 2130773407, 2130773408, 2130773409, 2130773410, 2130773411, 2130773412 };
        ent_picker_wheel = new int[] { 2130773413, 2130773414, 2130773415, 2130773416, 2130773417, 2130773418, 2130773419, 2130773420 };
        flower_CirclePageIndicator = new int[] { 2130773421, 2130773422, 2130773423, 2130773424 };
        flower_RoundedImageView = new int[] { 16843037, 2130773425, 2130773426, 2130773427, 2130773428, 2130773429, 2130773430, 2130773431, 2130773432, 2130773433, 2130773434, 2130773435, 2130773436 };
        flower_TitleFlowIndicator = new int[] { 2130773437, 2130773438, 2130773439, 2130773440, 2130773441, 2130773442, 2130773443 };
        flower_TitlePageIndicator = new int[] { 2130773444, 2130773445, 2130773446, 2130773447, 2130773448, 2130773449, 2130773450 };
        flower_ViewPagerIndicator = new int[] { 2130773451, 2130773452 };
        forum_AbsListView = new int[] { 2130773453, 2130773454, 2130773455, 2130773456, 2130773457, 2130773458, 2130773459, 2130773460, 2130773461, 2130773462, 2130773463 };
        forum_CircleFlowIndicator = new int[] { 2130773464, 2130773465, 2130773466 };
        forum_CirclePageIndicator = new int[] { 2130773467, 2130773468, 2130773469, 2130773470 };
        forum_CircleProgressBar = new int[] { 2130773471, 2130773472, 2130773473, 2130773474, 2130773475 };
        forum_FlowLayout = new int[] { 16842927, 2130773476, 2130773477, 2130773478, 2130773479, 2130773480, 2130773481, 2130773482, 2130773483 };
        forum_FlowLayout_LayoutParams = new int[] { 16842931, 2130773484, 2130773485, 2130773486, 2130773487, 2130773488 };
        forum_ListView = new int[] { 2130773489, 2130773490, 2130773491, 2130773492, 2130773493 };
        forum_MultiColumnListView = new int[] { 2130773494, 2130773495, 2130773496, 2130773497 };
        forum_NewsSummaryTextViewAttr = new int[] { 16842901, 16842904, 16843087, 16843091, 2130773498 };
        forum_PullToRefresh = new int[] { 2130773499, 2130773500, 2130773501, 2130773502, 2130773503, 2130773504, 2130773505, 2130773506, 2130773507, 2130773508, 2130773509, 2130773510, 2130773511, 2130773512, 2130773513, 2130773514, 2130773515, 2130773516, 2130773517 };
        forum_SlidingMenu = new int[] { 2130773518, 2130773519, 2130773520, 2130773521, 2130773522, 2130773523, 2130773524, 2130773525, 2130773526, 2130773527, 2130773528, 2130773529, 2130773530, 2130773531 };
        forum_TitleFlowIndicator = new int[] { 2130773532, 2130773533, 2130773534, 2130773535, 2130773536, 2130773537, 2130773538 };
        forum_TitlePageIndicator = new int[] { 2130773539, 2130773540, 2130773541, 2130773542, 2130773543, 2130773544, 2130773545 };
        forum_UnderlinePageIndicator = new int[] { 16842964, 2130773546, 2130773547, 2130773548, 2130773549 };
        // The 67 values step by one, so the value at any index i is 2130773550 plus i; index 66
        // gives 2130773616.
        forum_View = new int[] { 2130773550, 2130773551, 2130773552, 2130773553, 2130773554, 2130773555, 2130773556, 2130773557, 2130773558, 2130773559, 2130773560, 2130773561, 2130773562, 2130773563, 2130773564, 2130773565, 2130773566, 2130773567, 2130773568, 2130773569, 2130773570, 2130773571, 2130773572, 2130773573, 2130773574, 2130773575, 2130773576, 2130773577, 2130773578, 2130773579, 2130773580, 2130773581, 2130773582, 2130773583, 2130773584, 2130773585, 2130773586, 2130773587, 2130773588, 2130773589, 2130773590, 2130773591, 2130773592, 2130773593, 2130773594, 2130773595, 2130773596, 2130773597, 2130773598, 2130773599, 2130773600, 2130773601, 2130773602, 2130773603, 2130773604, 2130773605, 2130773606, 2130773607, 2130773608, 2130773609, 2130773610, 2130773611, 2130773612, 2130773613, 2130773614, 2130773615, 2130773616 };
        forum_ViewFlow = new int[] { 2130773617 };
        forum_ViewGroup = new int[] { 2130773618, 2130773619, 2130773620, 2130773621, 2130773622, 2130773623, 2130773624, 2130773625, 2130773626, 2130773627 };
        forum_ViewPagerIndicator = new int[] { 2130773628, 2130773629 };
        im_PasswordInputView = new int[] { 2130773630, 2130773631, 2130773632, 2130773633, 2130773634, 2130773635, 2130773636, 2130773637, 2130773638 };
        im_chat_GroupDetailItem = new int[] { 2130773639, 2130773640, 2130773641, 2130773642, 2130773643, 2130773644, 2130773645 };
        im_chat_RoundProgressBar = new int[] { 2130773646, 2130773647, 2130773648, 2130773649, 2130773650, 2130773651, 2130773652, 2130773653 };
        // The 53 values step by one, so index i holds 2130773654 plus i; index 52 gives
        // 2130773706.
        im_chat_styleable_Birthday = new int[] { 2130773654, 2130773655, 2130773656, 2130773657, 2130773658, 2130773659, 2130773660, 2130773661, 2130773662, 2130773663, 2130773664, 2130773665, 2130773666, 2130773667, 2130773668, 2130773669, 2130773670, 2130773671, 2130773672, 2130773673, 2130773674, 2130773675, 2130773676, 2130773677, 2130773678, 2130773679, 2130773680, 2130773681, 2130773682, 2130773683, 2130773684, 2130773685, 2130773686, 2130773687, 2130773688, 2130773689, 2130773690, 2130773691, 2130773692, 2130773693, 2130773694, 2130773695, 2130773696, 2130773697, 2130773698, 2130773699, 2130773700, 2130773701, 2130773702, 2130773703, 2130773704, 2130773705, 2130773706 };
        im_gs_RoundProgressBar = new int[] { 2130773707, 2130773708, 2130773709, 2130773710, 2130773711, 2130773712, 2130773713, 2130773714, 2130773715 };
        photo_viewpager_SubsamplingScaleImageView = new int[] { 2130773716, 2130773717, 2130773718, 2130773719, 2130773720, 2130773721 };
        photomeet_CircleImageView = new int[] { 2130773722, 2130773723, 2130773724, 2130773725 };
        photomeet_EmptyView = new int[] { 2130773726, 2130773727, 2130773728 };
        photomeet_RoundRectImageView = new int[] { 2130773729, 2130773730, 2130773731, 2130773732, 2130773733, 2130773734 };
        photomeet_RoundedImageView = new int[] { 16843037, 2130773735, 2130773736, 2130773737, 2130773738, 2130773739, 2130773740, 2130773741, 2130773742, 2130773743, 2130773744, 2130773745, 2130773746 };
        photomeet_ucrop_UCropView = new int[] { 2130773747, 2130773748, 2130773749, 2130773750, 2130773751, 2130773752, 2130773753, 2130773754 };
        search_widget_tag_flow_layout = new int[] { 2130773755, 2130773756, 2130773757, 2130773758, 2130773759, 2130773760 };
        starapp_common_FlowLayout = new int[] { 2130772106, 2130772107, 2130772113 };
        starapp_common_NdFloatActionsMenu = new int[] { 2130773761, 2130773762, 2130773763, 2130773764, 2130773765, 2130773766 };
        starapp_common_NdFloatingActionButton = new int[] { 2130773767, 2130773768 };
        starapp_common_titleView = new int[] { 2130772105, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112 };
        starapp_life_RoundProgressBar = new int[] { 2130773769, 2130773770, 2130773771, 2130773772, 2130773773, 2130773774, 2130773775, 2130773776, 2130773777 };
        starapp_life_task_progress = new int[] { 2130773778, 2130773779 };
        // Indexes 0 to 11 match vip_component_titleBar. Indexes 12 to 14 hold 2130773780 to
        // 2130773782 here and 2130773892 to 2130773894 there.
        starapp_life_titleBar = new int[] { 2130771996, 2130771997, 2130771999, 2130772114, 2130772115, 2130772116, 2130772118, 2130772120, 2130772122, 2130772124, 2130772125, 2130772127, 2130773780, 2130773781, 2130773782 };
        store_GoodsPayWayItemView = new int[] { 2130771997, 2130773783, 2130773784, 2130773785, 2130773786 };
        store_max_height_listview = new int[] { 2130773787 };
        // Indexes 0 to 4 hold 2130771996 to 2130772000, indexes 5 to 19 hold 2130772114 to
        // 2130772128, and indexes 20 to 22 hold 2130773788 to 2130773790.
        store_titleBar = new int[] { 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130773788, 2130773789, 2130773790 };
        superrecyclerview = new int[] { 2130773791, 2130773792, 2130773793, 2130773794, 2130773795, 2130773796, 2130773797, 2130773798, 2130773799, 2130773800, 2130773801 };
        swipelistviewstyle = new int[] { 2130771980 };
        tdl_ProgressPieView = new int[] { 16842901, 16842904, 16843087, 2130773802, 2130773803, 2130773804, 2130773805, 2130773806, 2130773807, 2130773808, 2130773809, 2130773810, 2130773811, 2130773812, 2130773813, 2130773814 };
        tdl_RoundProgressBar = new int[] { 2130773815, 2130773816, 2130773817, 2130773818, 2130773819, 2130773820, 2130773821, 2130773822, 2130773823 };
        tm_ProgressPieView = new int[] { 16842901, 16842904, 16843087, 2130773824, 2130773825, 2130773826, 2130773827, 2130773828, 2130773829, 2130773830, 2130773831, 2130773832, 2130773833, 2130773834, 2130773835, 2130773836 };
        transaction_DragDisplayBoard = new int[] { 2130773837, 2130773838 };
        transaction_ExpandableTextView = new int[] { 2130773839, 2130773840, 2130773841, 2130773842, 2130773843 };
        transaction_LoadFrameLayout = new int[] { 2130773844, 2130773845, 2130773846 };
        transaction_mainFrameLayout = new int[] { 2130773847, 2130773848 };
        transaction_monthCalendarView = new int[] { 2130773849, 2130773850, 2130773851, 2130773852, 2130773853, 2130773854, 2130773855, 2130773856, 2130773857, 2130773858, 2130773859, 2130773860, 2130773861, 2130773862, 2130773863, 2130773864, 2130773865, 2130773866 };
        transaction_richTextFeedbackView = new int[] { 2130773641, 2130773867, 2130773868, 2130773869, 2130773870 };
        transaction_weekBarView = new int[] { 2130773871, 2130773872, 2130773873, 2130773874 };
        transaction_week_calendar_view = new int[] { 2130773875, 2130773876, 2130773877, 2130773878, 2130773879, 2130773880, 2130773881, 2130773882, 2130773883, 2130773884, 2130773885, 2130773886, 2130773887, 2130773888, 2130773889, 2130773890, 2130773891 };
        vip_component_titleBar = new int[] { 2130771996, 2130771997, 2130771999, 2130772114, 2130772115, 2130772116, 2130772118, 2130772120, 2130772122, 2130772124, 2130772125, 2130772127, 2130773892, 2130773893, 2130773894 };
        wb_plugin_star_CategorySideBarView = new int[] { 2130773895, 2130773896, 2130773897, 2130773898 };
        // The same single value as Collections_CirculateBackgroundView, 2130772383, in its own
        // array.
        weibo_CirculateBackgroundView = new int[] { 2130772383 };
        weibo_IndicatorTabBar = new int[] { 2130773899 };
        // The last assignment in the block. Once it runs, every field declared above holds a
        // non-null array.
        wheel_common_attr = new int[] { 2130773900, 2130773901, 2130773902, 2130773903, 2130773904, 2130773905, 2130773906, 2130773907 };
    }
    
    /**
     * The only constructor. It takes no arguments and sets nothing, since the class has no
     * instance fields, so an instance gives access to nothing beyond the static arrays.
     */
    public R$styleable() {
        super();
    }
}
