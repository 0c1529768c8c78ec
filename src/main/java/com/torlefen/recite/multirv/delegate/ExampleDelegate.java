/*
 * Shows example sentences for a word in one of two lists and plays a tapped sentence through
 * MediaPlayerUtils. bindViewHolder, gated by needsLoad, reads the stored list choice from SpUtils.
 * It then draws either the common examples or the exam examples preceded by mottos, and falls back
 * to the common list when the word has neither exam examples nor mottos. The arrow flips the
 * stored choice when the listener agrees. A tap records playingPosition and starts playback;
 * onPrepared and onCompletion then set and clear play flags on the adapter they receive, unless
 * release has run.
 */
package com.torlefen.recite.multirv.delegate;

import android.app.Activity;
import android.database.Cursor;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.torlefen.recite.R;
import com.torlefen.recite.adapter.CommonExampleAdapter;
import com.torlefen.recite.adapter.ExampleDetailAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.domain.ExampleDetail;
import com.torlefen.recite.domain.WordDetail;
import com.torlefen.recite.multirv.ViewHolderType;
import com.torlefen.recite.listener.OnIllustrationClickListener;
import com.torlefen.recite.utils.MediaPlayerUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExampleDelegate extends ItemDelegate implements MediaPlayerUtils.Callback {

    private Activity activity;
    private LayoutInflater inflater;
    private MediaPlayerUtils player;

    /**
     * Set by release and never cleared, so later player callbacks do nothing.
     */
    private boolean released = false;
    /**
     * Which list is drawn: true for common examples, false for exam examples with mottos. It is
     * read from SpUtils on each load.
     */
    private boolean commonModule;
    /**
     * Chosen by the caller through setWordDetail; it only picks which SQL filter the queries use.
     */
    private boolean commonMode;

    /**
     * Index into the data of the adapter whose item was last tapped. One value is shared by both
     * lists and read back in onPrepared.
     */
    private int playingPosition;
    private WordDetail wordDetail;
    private OnIllustrationClickListener listener;

    public ExampleDelegate(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        // The delegate is the player's callback, so onPrepared and onCompletion arrive here.
        player = new MediaPlayerUtils(this);
    }

    /**
     * count is the example plus motto total computed in bindViewHolder; here it only decides
     * whether the arrow is shown and clickable.
     */
    private void bindCommonExamples(RecyclerView.ViewHolder holder, int count) {
        try {
            ExampleViewHolder delegateHolder = (ExampleViewHolder) holder;
            List<ExampleDetail> mottoList = queryCommonExamples();
            CommonExampleAdapter adapter = new CommonExampleAdapter(activity, R.layout.adapter_phrase_example, mottoList);
            delegateHolder.exampleList.setAdapter(adapter);
            LinearLayoutManager manager = new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            delegateHolder.titleView.setText("常用例句");
            delegateHolder.exampleList.setLayoutManager(manager);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ExampleDetail detail = (ExampleDetail) adapter.getData().get(position);
                    // A tap is ignored while the item is already flagged as playing or has no
                    // positive eid.
                    if (detail.isPlay()) {
                        return;
                    }
                    if (detail.getEid() <= 0) {
                        return;
                    }
                    // playingPosition is set before play so that onPrepared can find this item.
                    playingPosition = position;
                    player.play(detail.getEid(), 3, adapter);
                }
            });

            // With count zero the arrow is hidden, since bindViewHolder would draw the common list
            // again whatever the stored choice.
            if (count > 0) {
                ((ExampleViewHolder) holder).arrowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is stored only when the listener returns true. It takes
                        // effect on the next bind with needsLoad true, which reads it back.
                        if (listener != null && listener.onExampleSwitchClick()) {
                            SpUtils.setWordCommonExampleModule(!commonModule);
                        }
                    }
                });
                delegateHolder.arrowView.setVisibility(View.VISIBLE);
            } else {
                delegateHolder.arrowView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the exam list: mottos first, then exam examples, with play and expand handlers.
     */
    private void bindRealExamples(RecyclerView.ViewHolder holder) {
        try {
            ExampleViewHolder delegateHolder = (ExampleViewHolder) holder;
            delegateHolder.titleView.setText("真题例句");
            List<ExampleDetail> detailList = loadExamples();
            ExampleDetailAdapter adapter = new ExampleDetailAdapter(detailList, activity);
            adapter.bindToRecyclerView(delegateHolder.exampleList);
            delegateHolder.exampleList.setAdapter(adapter);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            delegateHolder.exampleList.setLayoutManager(manager);
            // Unlike the common list, the arrow here does not depend on count.
            delegateHolder.arrowView.setVisibility(View.VISIBLE);

            ((ExampleViewHolder) holder).arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && listener.onExampleSwitchClick()) {
                        SpUtils.setWordCommonExampleModule(!commonModule);
                    }
                }
            });

            adapter.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                    ExampleDetail detail = (ExampleDetail) adapter1.getData().get(position);
                    if (detail.isPlay()) {
                        return;
                    }
                    if (detail.getEid() <= 0) {
                        return;
                    }
                    playingPosition = position;
                    // Mottos carry type 0 from queryMottos and are played with 5; exam examples
                    // carry type 1 and use 3, as in the common list.
                    if (detail.getType() == 0) {
                        player.play(detail.getEid(), 5, adapter1);
                    } else {
                        player.play(detail.getEid(), 3, adapter1);
                    }
                }
            });

            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                    ExampleDetail detail = (ExampleDetail) adapter1.getData().get(position);
                    // Only the iv_expand child toggles anything: it flips the item's expand flag
                    // and updates the visible row in place. If the row has no view, only the flag
                    // changes.
                    if (view.getId() == R.id.iv_expand) {
                        boolean expand = !detail.isExpand();
                        detail.setExpand(expand);
                        ImageView ivExpand = (ImageView) adapter1.getViewByPosition(position, R.id.iv_expand);
                        TextView tvBio = (TextView) adapter1.getViewByPosition(position, R.id.tv_biography);
                        if (ivExpand != null && tvBio != null) {
                            ivExpand.setImageResource(expand ? R.mipmap.icon_arrow_up : R.mipmap.icon_arrow_down);
                            tvBio.setVisibility(expand ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mottos are placed ahead of the exam examples. Each query catches its own errors, so a
     * failure yields an empty part rather than no list.
     */
    private List<ExampleDetail> loadExamples() {
        List<ExampleDetail> details = new ArrayList<>();
        List<ExampleDetail> motto = queryMottos();
        List<ExampleDetail> example = queryRelatedExamples();
        details.addAll(motto);
        details.addAll(example);
        return details;
    }

    /**
     * Builds the common list from the examples table for the shown word. With commonMode, the
     * filter rid='ARRAY' applies to the examples row and results are ordered by eid. Without it,
     * rid='COMMON' applies to the relation row and no order is given.
     */
    private List<ExampleDetail> queryCommonExamples() {
        List<ExampleDetail> list = new ArrayList<>();
        try {
            //查询常用例句
            String sql;
            if (commonMode) {
                sql = "select * from examples where eid IN (select eid from ex_relation where word = ?) and rid='ARRAY' ORDER BY eid";
            } else {
                sql = "select * from examples where eid IN (select eid from ex_relation where word = ? and rid='COMMON')";
            }
            Cursor cursor = SqliteUtils.getInstance().rawQuery(sql, new String[]{wordDetail.getWord()});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int eid = cursor.getInt(cursor.getColumnIndex("eid"));
                    String es = cursor.getString(cursor.getColumnIndex("es"));
                    if (es != null) {
                        // Each '#' in the stored text is shown as an apostrophe; the same
                        // replacement runs in all three queries.
                        es = es.replace("#", "'");
                    }
                    String ces = cursor.getString(cursor.getColumnIndex("ces"));
                    Log.w("ExampleDelegate", "queryExamples: " + es);
                    ExampleDetail detail = new ExampleDetail();
                    detail.setWord(wordDetail.getWord()).setSentence(es).setTranslate(ces).setEid(eid);
                    list.add(detail);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Collects exam examples for the word and puts those whose eid falls in the range of the
     * current word book first. Both the query rows and the two groups keep eid order.
     */
    private List<ExampleDetail> queryRelatedExamples() {
        List<ExampleDetail> relatedExampleDetailList = new ArrayList<>();
        List<ExampleDetail> allExamples = new ArrayList<>();
        try {
            int wordBookId = UserSession.getInstance().getStudy().getWbId();//单词书id
            // Example: word book id 2034 gives wbType 2 by integer division, so eids strictly
            // between 200000 and 1200000 are moved to the front.
            int wbType = wordBookId / 1000;
            int rLimit = (wbType) * 100000;
            int rLimitAdd = (wbType + 10) * 100000;

            //查询真题例句
            String sqlStr;//sql语句
            // With commonMode, relation rows tagged 'ARRAY' are excluded; without it, rows tagged
            // 'COMMON' are excluded.
            if (commonMode) {
                sqlStr = "select * from examples where eid IN (select eid from ex_relation where word = ? and rid != 'ARRAY') ORDER BY eid";
            } else {
                sqlStr = "select * from examples where eid IN (select eid from ex_relation where word = ? and rid != 'COMMON') ORDER BY eid";
            }
            Cursor cursor = SqliteUtils.getInstance().rawQuery(sqlStr, new String[]{wordDetail.getWord()});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int eid = cursor.getInt(cursor.getColumnIndex("eid"));
                    String sentence = cursor.getString(cursor.getColumnIndex("es"));
                    if (sentence != null) {
                        sentence = sentence.replace("#", "'");
                    }
                    String translation = cursor.getString(cursor.getColumnIndex("ces"));

                    String exam = cursor.getString(cursor.getColumnIndex("exam"));
                    Log.w("ExampleDelegate", "queryMotto: " + sentence);
                    ExampleDetail detail = new ExampleDetail();
                    detail.setWord(wordDetail.getWord()).setEid(eid).setSentence(sentence).setTranslate(translation).setTag(exam).setType(1);
                    allExamples.add(detail);
                }
                cursor.close();
            }
            // With no rows, the empty list is returned before the range split.
            if (allExamples.isEmpty()) {
                return allExamples;
            }

            //将属于范围内的例句取出来放到结果集中并从总集合中移除
            Iterator<ExampleDetail> iterator = allExamples.iterator();
            while (iterator.hasNext()) {
                ExampleDetail res = iterator.next();
                // Removing through the iterator keeps the loop valid, and what remains in
                // allExamples is the out-of-range rest.
                if (res.getEid() < rLimitAdd && res.getEid() > rLimit) {
                    relatedExampleDetailList.add(res);
                    iterator.remove();
                }
            }
            //将全局的剩下例句加入进去
            relatedExampleDetailList.addAll(allExamples);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return relatedExampleDetailList;
    }


    /**
     * Loads mottos linked to the word through ex_relation rows with rid 'motto'. The motto mid is
     * stored as eid, so playback and the eid check treat mottos like examples, while type 0 and a
     * fixed tag mark them.
     */
    private List<ExampleDetail> queryMottos() {
        List<ExampleDetail> list = new ArrayList<>();
        try {
            Cursor cursor = SqliteUtils.getInstance().rawQuery("select * from motto where mid IN (select eid from ex_relation where word = ? and rid == 'motto')", new String[]{wordDetail.getWord()});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int mid = cursor.getInt(cursor.getColumnIndex("mid"));
                    String es = cursor.getString(cursor.getColumnIndex("es"));
                    if (es != null) {
                        es = es.replace("#", "'");
                    }
                    String ces = cursor.getString(cursor.getColumnIndex("ces"));
                    String author = cursor.getString(cursor.getColumnIndex("author"));
                    String introduction = cursor.getString(cursor.getColumnIndex("introduction"));

                    Log.w("ExampleDelegate", "queryMotto: " + es);
                    ExampleDetail detail = new ExampleDetail();
                    detail.setWord(wordDetail.getWord()).setEid(mid).setSentence(es).setTranslate(ces).setFigure(author).setBiography(introduction).setType(0).setTag("名人名言");
                    list.add(detail);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    @Override
    public int getItemViewType(int item) {
        return item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ExampleViewHolder(inflater.inflate(R.layout.item_example_delegate, parent, false));
    }

    @Override
    public ViewHolderType getHolderType() {
        return ViewHolderType.Example;
    }

    /**
     * needsLoad is cleared first, so any later bind leaves the row as drawn until the flag is set
     * again.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        if (!needsLoad) {
            return;
        }
        needsLoad = false;
        try {
            commonModule = SpUtils.getWordCommonExampleModule();
            int count = SqliteUtils.getExampleAmount(wordDetail.getWord()) + SqliteUtils.getMottoAmount(wordDetail.getWord());
            // Example: the stored choice is false but the word has 0 exam examples and 0 mottos,
            // so the common list is drawn and its arrow hidden.
            if (!commonModule && count <= 0) {
                commonModule = true;
            }
            if (commonModule) {
                bindCommonExamples(holder, count);
            } else {
                bindRealExamples(holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnIllustrationClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores both values without touching needsLoad, so the new word is drawn only after the flag
     * is set and the row rebinds.
     */
    public void setWordDetail(boolean commonMode, WordDetail wordDetail) {
        this.commonMode = commonMode;
        this.wordDetail = wordDetail;
    }

    @Override
    public void release() {
        // released is set before stopping, so any callback arriving after this point is ignored.
        released = true;
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Stops only while playing and leaves released unset, so playback can start again later.
     */
    public void stopPlayback() {
        if (player != null && player.isPlay()) {
            player.stop();
        }
    }

    /**
     * Clears the play flag of every playing item in the adapter and redraws those items.
     */
    @Override
    public void onCompletion(Object adapterObj) {
        try {
            // Every flagged item is cleared, not just the one at playingPosition, so a flag left
            // by an earlier play is cleared too.
            if (released) {
                return;
            }
            // A non-BaseQuickAdapter argument throws ClassCastException, which the catch below
            // prints.
            BaseQuickAdapter adapter = (BaseQuickAdapter) adapterObj;
            if (adapter != null) {
                List data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    ExampleDetail detail = (ExampleDetail) data.get(i);
                    if (detail.isPlay()) {
                        Log.d("ExampleDelegate", "onCompletion: " + detail.getEid());
                        detail.setPlay(false);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * playingPosition indexes whichever adapter arrives. Example: a tap on position 2 flags item 2
     * and redraws it. If that adapter's data is shorter than the index, the exception is caught.
     */
    @Override
    public void onPrepared(Object adapterObj) {
        if (released) {
            return;
        }
        try {
            BaseQuickAdapter adapter = (BaseQuickAdapter) adapterObj;
            if (adapter != null) {
                ExampleDetail playingDetail = (ExampleDetail) adapter.getData().get(playingPosition);
                playingDetail.setPlay(true);
                Log.d("ExampleDelegate", "onPrepared: " + playingDetail.getEid());
                adapter.notifyItemChanged(playingPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the title, arrow and inner list, looked up once per inflated row.
     */
    private static class ExampleViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout layout;
        TextView titleView;
        ImageView arrowView;
        RecyclerView exampleList;


        private ExampleViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.cl_layout);
            titleView = itemView.findViewById(R.id.tv_title);
            exampleList = itemView.findViewById(R.id.rv_example);
            arrowView = itemView.findViewById(R.id.iv_arrow_next);
        }
    }
}
