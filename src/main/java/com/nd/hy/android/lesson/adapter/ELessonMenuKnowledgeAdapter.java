/*
 * Shows a lesson's knowledge tree as a flat menu list with two kinds of row: knowledge headings
 * and playable resources. The constructor flattens the tree into the base adapter's data. It then
 * records the resource now playing and that resource's position in the flattened list. Resource
 * rows highlight the playing resource, pick an icon by resource type and live status, and indent
 * by tree depth. Clicking a resource posts a dismiss event and a scroll event on the bus before
 * the base class handles the click.
 */
package com.nd.hy.android.lesson.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformKnowledgeTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.utils.ChapterUtil;
import com.nd.hy.android.lesson.core.utils.TreeUtil;
import com.nd.hy.android.lesson.core.views.chapter.holder.AbsViewHolder;
import com.nd.hy.android.lesson.view.tree.BaseKnowledgeAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public class ELessonMenuKnowledgeAdapter extends BaseKnowledgeAdapter {

    /**
     * 构造函数
     * @param courseId    所属的课程ID
     * @param res         当前正在播放的资源
     * @param tree         知识树
     */
    public ELessonMenuKnowledgeAdapter(String courseId, PlatformResourceVo res, PlatformKnowledgeTree tree) {
        // The tree is stored before the data is set, and the play index is computed from the data
        // just set, so these steps must keep this order. A null tree leaves the data null.
        super(courseId);
        this.mKnowledgeTree = tree;
        setRealData(mKnowledgeTree != null ? mKnowledgeTree.getDataForRecylerView() : null);
        setCurrentPlayRes(res);
        setCurrentPlayIndex(TreeUtil.computeResourceIndex(getRealData(), res));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder holder = null;
        // View type 5 builds a heading row and 6 builds a resource row. Any other type leaves the
        // holder null and returns it as null.
        switch (viewType) {
            case 5:
                holder = KnowledgeViewHolder.newInstance(parent);
                break;
            case 6:
                holder = KnowledgeResViewHolder.newInstance(parent);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void clickResource(PlatformResourceVo resourceVo,int position) {
        // The scroll event receives the clicked resource under the key "resource". The dismiss
        // event is posted first, then the scroll event, and only then does the base class handle
        // the click.
        MapScriptable map = new MapScriptable();
        map.put("resource",resourceVo);
        EventBus.postEvent("com.nd.hy.android.platform.course.DismissMenuPop");
        EventBus.postEvent("com.nd.hy.android.platform.course.KnowledgeListScrollToPosition",map);
        super.clickResource(resourceVo, position);
    }

    public static class KnowledgeResViewHolder extends AbsViewHolder {

        ImageView icon;
        TextView tv;

        public static KnowledgeResViewHolder newInstance(ViewGroup parent) {
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            return new KnowledgeResViewHolder(mInflater.inflate(R.layout.e_lesson_menu_knowledge_list_item_res, parent, false));
        }

        public KnowledgeResViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv = (TextView) itemView.findViewById(R.id.tv_name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void bindData(TreeNode treeNode, PlatformResourceVo resPlayNow, boolean isCanExperience) {
            tv.setText(treeNode != null ? treeNode.getText() : "");
            tv.setTextColor(tv.getContext().getResources().getColor(resPlayNow !=null && treeNode!=null && resPlayNow.equals(treeNode.getResInfo()) ? R.color.color19 : R.color.color7));

            // A null node counts as depth 2. Depth is clamped to 2..4 and then reduced by one, so
            // the indent level is always 1..3. For example, depth 5 gives 4 and then 3, and depth
            // 0 gives 2 and then 1.
            int depth=treeNode!=null? treeNode.depth : 2;
            depth = Math.max(2, depth);
            depth = Math.min(4, depth)-1;

            // A null node gives no extra data.
            Map exMap = treeNode != null ? treeNode.getResInfo().getExData() : null;
            // Stays -1 when the extra data has no "live_status" entry. The stored value is cast
            // straight to Integer.
            int live_status = -1;
            if (exMap != null && exMap.containsKey("live_status")) {
                live_status = (Integer)exMap.get("live_status");
            }

            // A null node switches on -1, and so does any type not listed here. In that case the
            // icon is not changed and keeps whatever image the recycled view last showed. Types 9
            // and 10 share the exercise icon.
            switch (treeNode != null ? treeNode.getResType() : -1) {
                case 0:
                    icon.setImageResource(R.drawable.e_lesson_ic_player_video);
                    break;
                case 1:
                    icon.setImageResource(R.drawable.e_lesson_ic_player_doc);
                    break;
                case 9:
                case 10:
                    icon.setImageResource(R.drawable.e_lesson_ic_player_exercise);
                    break;
                case 3:
                    icon.setImageResource(R.drawable.e_lesson_ic_player_web);
                    break;
                case 17:
                    // Statuses 6 and 5 share one icon and status 2 has its own. Every other value,
                    // including -1 for a missing status, falls back to the plain live icon.
                    if (live_status == 6 || live_status == 5) {
                        icon.setImageResource(R.drawable.e_lesson_ic_player_live_in_preparation);
                    } else if (live_status == 2) {
                        icon.setImageResource(R.drawable.e_lesson_ic_player_live_not_provide);
                    } else {
                        icon.setImageResource(R.drawable.e_lesson_ic_player_live);
                    }
                    break;
            }
            ((LinearLayout.LayoutParams) icon.getLayoutParams()).leftMargin = ChapterUtil.getMarginValue(icon.getContext(), depth);
        }
    }

    public static class KnowledgeViewHolder extends AbsViewHolder {
        public TextView tvKnowledgeName;

        public static KnowledgeViewHolder newInstance(ViewGroup parent) {
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            return new KnowledgeViewHolder(mInflater.inflate(R.layout.e_lesson_menu_knowledge_list_item, parent, false));
        }

        public KnowledgeViewHolder(View itemView) {
            super(itemView);
            tvKnowledgeName = (TextView) itemView.findViewById(R.id.text);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void bindData(TreeNode data, PlatformResourceVo resPlayNow, boolean isCanExperience) {
            // A recycled row with no data has its click listener and its text cleared.
            if (data == null) {
                itemView.setOnClickListener(null);
                tvKnowledgeName.setText("");
            } else {
                // Depth is clamped to 1..4 and then reduced by one, so the indent is 0 to 3 steps
                // of 10dp. For example, depth 3 gives 2, which is a 20dp margin converted to
                // pixels.
                int depth = data.depth;
                depth = Math.min(4, depth);
                depth = Math.max(1, depth)-1;

                ((RelativeLayout.LayoutParams) tvKnowledgeName.getLayoutParams()).leftMargin = ResourceUtils.dpToPx(tvKnowledgeName.getContext(), 10)*depth;
                tvKnowledgeName.setText(data.getText());
            }
        }
    }
}
