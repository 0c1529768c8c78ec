/*
 * Static helpers that read and write the app's local database tables through DAOs from
 * DaoProvider. They cover daily punches, mascot shows, classes, wordbook audio downloads,
 * products, accounts, notifications and per-user sync state. Many queries are scoped to the
 * current user's id from UserSession. Times are stored as strings. Some filters compare them
 * through TimeUtils; others compare the stored strings inside the query itself, so those results
 * depend on the stored strings and the TimeUtils strings sharing one format. Most methods are
 * standalone. savePunchToLocal relies on todayIsPunch, and getSyncInfo reads what updateSyncInfo
 * merged.
 */
package com.torlefen.recite.utils;

import android.util.Log;

import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.DaoManager;
import com.torlefen.recite.dao.bean.AccountDao;
import com.torlefen.recite.dao.bean.AudioDownloadDao;
import com.torlefen.recite.dao.bean.ClassInfoDao;
import com.torlefen.recite.dao.bean.DaoSession;
import com.torlefen.recite.dao.bean.NotifyDao;
import com.torlefen.recite.dao.bean.ProductDao;
import com.torlefen.recite.dao.bean.PunchDao;
import com.torlefen.recite.dao.bean.SyncInfoDao;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.AudioDownload;
import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.dao.entity.LmBanner;
import com.torlefen.recite.dao.entity.MascotShow;
import com.torlefen.recite.dao.entity.Product;
import com.torlefen.recite.dao.entity.Punch;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.dao.entity.SyncInfo;
import com.torlefen.recite.dao.entity.Wordbook;
import com.torlefen.recite.dao.session.DaoProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DaoUtils {
    private final static String TAG = "DaoUtils";
    /**
     * Finds a punch for the current user whose PunchTime is strictly after the day-start string
     * from TimeUtils.getZeroTimes(). It returns null when there is none. The query has no
     * ordering, so when several match, the one returned is simply the first in the query's result
     * order.
     */
    public static Punch getTodayPunch(){
        PunchDao punchDao = DaoProvider.getPunchDao();
        String todayStr = TimeUtils.getZeroTimes();
        int lemonId = UserSession.getInstance().getLemonId();
        List<Punch> punches = punchDao.queryBuilder().where(PunchDao.Properties.PunchTime.gt(todayStr),PunchDao.Properties.LemonId.eq(lemonId)).list();
        if(CommonUtils.isEmpty(punches)){
            return null;
        }else{
            return punches.get(0);
        }
    }

    /**
     * Keeps shows that are live at this moment and aimed at this user or at everyone, and whose
     * priority is at least 1000. Live means effect time at or before now and expire time at or
     * after now, both ends inclusive. Example: active shows with priorities 1200, 1000 and 999
     * yield [1200, 1000].
     */
    public static List<MascotShow>  getMoscatPriorityContent(){
        List<MascotShow> mascotShows = DaoProvider.getMascotShowDao().loadAll();
        List<MascotShow> displayShows = new ArrayList<>();
        Integer lemonId = UserSession.getInstance().getLemonId();
        String nowStr = TimeUtils.getCurrentTime();
        for(MascotShow show : mascotShows){
            if(TimeUtils.timeCompare(show.getEffectTime(),nowStr)<=0 && TimeUtils.timeCompare(show.getExpireTime(),nowStr)>=0){
                // A stored lemonId of 0 marks a show meant for every user, so it passes for
                // anyone.
                if(show.getLemonId().intValue()==lemonId.intValue() || show.getLemonId().intValue()==0){ //当前用户或全部用户的推送
                    if(show.getPriority()>=1000){//优先推送消息
                        displayShows.add(show);
                    }
                }
            }
        }
        // Sorts by priority, highest first. Collections.sort is stable, so shows with equal
        // priority keep the order loadAll returned.
        Collections.sort(displayShows, new Comparator<MascotShow>() {
            @Override
            public int compare(MascotShow mascotShow, MascotShow t1) {
                if(mascotShow.getPriority()==t1.getPriority()){
                    return 0;
                }else if(mascotShow.getPriority()>t1.getPriority()){
                    return -1; //降序
                }else if(mascotShow.getPriority()<t1.getPriority()){
                    return 1;
                }else{
                    return 0;
                }

            }
        });
        return displayShows;
    }


    /**
     * Applies the same time window and user filter as getMoscatPriorityContent but has no priority
     * threshold and no sorting, so the shows come back in loadAll order.
     */
    public static List<MascotShow> getEffectMoscotShow(){
        List<MascotShow> mascotShows = DaoProvider.getMascotShowDao().loadAll();
        List<MascotShow> displayShows = new ArrayList<>();
        String nowStr = TimeUtils.getCurrentTime();
        Integer lemonId = UserSession.getInstance().getLemonId();
        for(MascotShow show : mascotShows){
            if(TimeUtils.timeCompare(show.getEffectTime(),nowStr)<=0 && TimeUtils.timeCompare(show.getExpireTime(),nowStr)>=0){
                if(show.getLemonId().intValue()==lemonId.intValue() || show.getLemonId().intValue()==0){ //当前用户或全部用户的推送
                    displayShows.add(show);
                }
            }
        }
        return displayShows;
    }


    /**
     * Clearing the table first makes the given list the full set, so classes absent from it
     * disappear locally. Only the insert runs inside a transaction.
     */
    public static void saveClassList(List<ClassInfo> classInfos){
        ClassInfoDao classInfoDao = DaoProvider.getClassInfoDao();
        classInfoDao.deleteAll();
        classInfoDao.insertOrReplaceInTx(classInfos);
    }

    /**
     * Adds the class or overwrites the row that has the same key.
     */
    public static void saveClassInfo(ClassInfo classInfo){
        ClassInfoDao classInfoDao = DaoProvider.getClassInfoDao();
        classInfoDao.insertOrReplace(classInfo);
    }

    /**
     * Returns false when the class is not stored locally. Otherwise it returns true only if the
     * class's monitor id equals the current user's id.
     */
    public static boolean isMonitor(int classId){
        ClassInfo classInfo = getClassById(classId);
        if(classInfo==null){
            return false;
        }else{

            return classInfo.getMonitorId()== UserSession.getInstance().getLemonId().intValue();
        }
    }

    /**
     * Returns the first class with this classId, or null when none is stored.
     */
    public static ClassInfo getClassById(int classId){
        ClassInfoDao classInfoDao = DaoProvider.getClassInfoDao();
        List<ClassInfo> classInfos = classInfoDao.queryBuilder().where(ClassInfoDao.Properties.ClassId.eq(classId)).list();
        if(classInfos == null || classInfos.isEmpty()){
            return null;
        }else{
            return classInfos.get(0);
        }
    }

    /**
     * Returns 0L without writing when today already has a punch for this user. Otherwise it
     * inserts a new punch stamped with the current time, with both isUpload and add set to false,
     * and returns the id from insert. Callers can tell the two cases apart because SQLite row ids
     * start at 1.
     */
    public static Long savePunchToLocal(){
        if(DaoUtils.todayIsPunch()){
            return 0L;
        }else{
            String now = TimeUtils.getCurrentTime();
            Punch punch = new Punch();
            punch.setAdd(false);
            punch.setLemonId(UserSession.getInstance().getLemonId());
            punch.setIsUpload(false);
            punch.setPunchTime(now);
            PunchDao punchDao = DaoProvider.getPunchDao();
            return punchDao.insert(punch);
        }
    }
    /**
     * Uses the study's WrId as the key into the same Wordbook table that getCurWordbook reads with
     * WbId.
     */
    public static Wordbook getCurPhrasebook() {
        Study study = UserSession.getInstance().getStudy();
        long phrasebookId = study.getWrId();
        return DaoProvider.getWordbookDao().load(phrasebookId);
    }

    //获取当前使用的单词本信息
    public static Wordbook getCurWordbook() {
        // The Integer id is unboxed and widened to long because the DAO's load takes a long key.
        Integer wbId = UserSession.getInstance().getStudy().getWbId();
        return DaoProvider.getWordbookDao().load((long)wbId);
    }

    /**
     * Returns classes whose monitor is not the current user. This is the complement of
     * getCreatedClassList within the local class table.
     */
    public static List<ClassInfo> getAddClassList() {
        int lemonId = UserSession.getInstance().getLemonId();
        return DaoProvider.getClassInfoDao().queryBuilder().where(ClassInfoDao.Properties.MonitorId.notEq(lemonId)).list();
    }

    /**
     * Records the wordbook as downloaded, keyed by its wbId as bookNum, together with its version,
     * size and the current time. insertOrReplace overwrites a row with the same key.
     */
    public static void saveWbDownloadInfo(Wordbook wordbook) {
        AudioDownload audioDownload = new AudioDownload();
        audioDownload.setBookNum(wordbook.getWbId().longValue());
        audioDownload.setBookName(wordbook.getWordbookName());
        audioDownload.setVersion(wordbook.getVersion());
        audioDownload.setSize(wordbook.getFileSize());
        audioDownload.setIsDownload(true);
        String downloadTime = TimeUtils.getCurrentTime();
        audioDownload.setDownloadTime(downloadTime);
        AudioDownloadDao audioDownloadDao = DaoProvider.getAudioDownloadDao();
        audioDownloadDao.insertOrReplace(audioDownload);
    }

    /**
     * Returns true when at least one download record exists for this wordbook id.
     */
    public static boolean checkWbIsDownload(int wbId){
        AudioDownloadDao audioDownloadDao = DaoProvider.getAudioDownloadDao();
        long cnt = audioDownloadDao.queryBuilder().where(AudioDownloadDao.Properties.BookNum.eq(wbId)).count();
        return cnt>0;
    }


    /**
     * Returns true only when a download record exists and its stored version compares lower than
     * newVersion. With no record it returns false, so this check alone does not trigger a first
     * download.
     */
    public static boolean checkWbAudioVersion(int wbId,String newVersion) {
        AudioDownloadDao audioDownloadDao = DaoProvider.getAudioDownloadDao();
        List<AudioDownload> downloads = audioDownloadDao.queryBuilder().where(AudioDownloadDao.Properties.BookNum.eq(wbId)).list();
        if(downloads==null || downloads.size()==0){
            return false;
        }else{
            AudioDownload download = downloads.get(0);
            String oldVersion = download.getVersion();
            int compResult = CommonUtils.compareVersion(oldVersion,newVersion);
            if(compResult<0){
                return true;//要更新
            }else{
                return false;
            }
        }
    }

    /**
     * Keeps products of the given type that are within their sale window: start before now and end
     * after now, as judged by timeCompareNow's sign. It then reduces entries that share a barcode.
     */
    public static List<Product> getProductList(int plat) {
        List<Product> productDisplayList = new ArrayList<>();
        ProductDao productDao = DaoProvider.getProductDao();
        List<Product> productList =   productDao.queryBuilder().where(ProductDao.Properties.ProductType.eq(plat)).list();
        for (Product product : productList){
            if(TimeUtils.timeCompareNow(product.getStartTime())<0 && TimeUtils.timeCompareNow(product.getEndTime())>0){
                //同一条码时用优先级更高的商品替换已有的一个
                boolean hasReplace = false;
                for(Product pro : productDisplayList){
                    // A product only displaces a kept one with the same barcode when its priority
                    // is strictly higher. Example: kept barcode 7 at priority 5 and new barcode 7
                    // at priority 9 gives a replacement. The same kept product with new priority 3
                    // leaves hasReplace false, so the new product is appended alongside it.
                    if(pro.getBarCode()==product.getBarCode()){
                        if(product.getPriority()>pro.getPriority()){
                            // Removing from the list being iterated is followed at once by break.
                            // Continuing the for-each after a removal would throw
                            // ConcurrentModificationException.
                            productDisplayList.remove(pro);
                            productDisplayList.add(product);
                            hasReplace = true;
                            break;
                        }
                    }
                }
                if(!hasReplace){
                    productDisplayList.add(product);
                }
            }
        }
        return productDisplayList;
    }


    /**
     * Starts from the given product and scans the list for the same barcode. It keeps the
     * candidate whose priority is greater or equal, so on a tie the later list entry wins over the
     * earlier pick.
     */
    private static Product productIsRepeat(Product product, List<Product> productList){
        Product highProduct = product;
        for(Product pro : productList){
            if(pro.getBarCode()==product.getBarCode()){
                if(pro.getPriority()>=highProduct.getPriority()){
                    highProduct = pro;
                }
            }
        }
        return highProduct;
    }

    /**
     * Returns false for a null or empty list without touching the database. Otherwise it upserts
     * all products in one transaction.
     */
    public static boolean saveProduct(List<Product> products) {
        if(products==null||products.isEmpty())return false;
        ProductDao productDao = DaoProvider.getProductDao();
        productDao.insertOrReplaceInTx(products);
        return true;
    }

    /**
     * Returns the first account, in loadAll order, whose activateStat is 1, or null when no
     * account is active.
     */
    public static Account getActivityAccount() {
        AccountDao accountDao = DaoProvider.getAccountDao();
        List<Account> accounts = accountDao.loadAll(); //获取现有账户
        for (Account account : accounts) {
            if (account.getActivateStat() ==1) {
                return account;
            }
        }
        return null;
    }


    public static void updateAccount(Account account) {
        AccountDao accountDao = DaoProvider.getAccountDao();
        accountDao.insertOrReplace(account);
    }

    /**
     * Counts accounts by loading every row and taking the list size.
     */
    public static int getLocalAccountCnt() {
        AccountDao accountDao = DaoProvider.getAccountDao();
        return accountDao.loadAll().size();
    }

    /**
     * Runs the same query as getTodayPunch but only reports whether any row matched.
     */
    public static boolean todayIsPunch() {
        PunchDao punchDao = DaoProvider.getPunchDao();
        String todayStr = TimeUtils.getZeroTimes();
        int lemonId = UserSession.getInstance().getLemonId();
        List<Punch> punches = punchDao.queryBuilder().where(PunchDao.Properties.PunchTime.gt(todayStr),PunchDao.Properties.LemonId.eq(lemonId)).list();
        if(CommonUtils.isEmpty(punches)){
            return false;
        }else {
            return true;
        }

    }

    /**
     * Parses the given time and derives the start and end of that day. It counts punches in the
     * half-open range [start, end) for the current user.
     */
    public static boolean checkIsPunch(String time) {
        PunchDao punchDao = DaoProvider.getPunchDao();
        Date date = TimeUtils.strToDateTime(time);
        String startTime = TimeUtils.getBeginDayOfTime(date);
        String endTime = TimeUtils.getEndDayOfTime(date);
        int lemonId = UserSession.getInstance().getLemonId();
        List<Punch> punches = punchDao.queryBuilder().where(PunchDao.Properties.PunchTime.ge(startTime),PunchDao.Properties.PunchTime.lt(endTime),PunchDao.Properties.LemonId.eq(lemonId)).list();
        if(punches.size()>0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns the current user's punches with start <= PunchTime < end, compared as strings in the
     * query.
     */
    public static List<Punch> getMonthPunch(String startTime, String endTime) {
        PunchDao punchDao = DaoProvider.getPunchDao();
        int lemonId = UserSession.getInstance().getLemonId();
        List<Punch> punches = punchDao.queryBuilder().where(PunchDao.Properties.PunchTime.ge(startTime),PunchDao.Properties.PunchTime.lt(endTime),PunchDao.Properties.LemonId.eq(lemonId)).list();
        return punches;
    }

    /**
     * Same range query as getMonthPunch, but returns the number of rows, or 0 if the list is null.
     */
    public static int getMonthPunchAmount(String startTime, String endTime) {
        PunchDao punchDao = DaoProvider.getPunchDao();
        int lemonId = UserSession.getInstance().getLemonId();
        List<Punch> punches = punchDao.queryBuilder().where(PunchDao.Properties.PunchTime.ge(startTime),PunchDao.Properties.PunchTime.lt(endTime),PunchDao.Properties.LemonId.eq(lemonId)).list();
        if(punches == null){
            return 0;
        }else{
            return punches.size();
        }

    }

    /**
     * Counts every punch of the current user, with no time bound.
     */
    public static int getPunchAmount() {
        PunchDao punchDao = DaoProvider.getPunchDao();
        int lemonId = UserSession.getInstance().getLemonId();
        List<Punch> punches = punchDao.queryBuilder().where(PunchDao.Properties.LemonId.eq(lemonId)).list();
        Log.d(TAG,"getPunchAmount : "+punches.size());
        if(CommonUtils.isEmpty(punches)){
            return 0;
        }else {
            return punches.size();
        }
    }

    /**
     * Does not change any flag itself. It writes the given punches back as they are in one
     * transaction, so callers must set isUpload on each punch before calling. Returns false for a
     * null or empty list.
     */
    public static boolean setListUploadFlag(List<Punch> punches) {
        if(CommonUtils.isEmpty(punches))return false;
        PunchDao punchDao = DaoProvider.getPunchDao();
        punchDao.insertOrReplaceInTx(punches);
        return true;
    }

    /**
     * Lists punches not yet uploaded, oldest first by PunchTime string. The query has no user
     * filter, so punches of every local user are included.
     */
    public static List<Punch> getPunchNoUploadList() {
        PunchDao punchDao = DaoProvider.getPunchDao();
        return punchDao.queryBuilder().where(PunchDao.Properties.IsUpload.eq(false)).orderAsc(PunchDao.Properties.PunchTime).list();
    }

    public static void cleanAllWordbook() {
        DaoProvider.getWordbookDao().deleteAll();
    }

    public static Wordbook getWordbookByWid(int audioWrId) {
        return DaoProvider.getWordbookDao().load((long)audioWrId);
    }

    /**
     * Order matters here. All stored accounts are first written with activateStat 0, and only then
     * is the given account set to 1 and written. If it is one of the loaded rows, the later write
     * wins, so it ends as the only active account. UserSession then receives the same object.
     */
    public static void updateAccountAndSetActivity(Account account) {
        AccountDao accountDao = DaoProvider.getAccountDao();
        List<Account> accounts = accountDao.loadAll();
        for (Account account1 : accounts) {
            account1.setActivateStat(0);
        }
        accountDao.insertOrReplaceInTx(accounts);
        account.setActivateStat(1);
        accountDao.insertOrReplace(account);
        UserSession.getInstance().updateAccount(account);
    }

    /**
     * Writes every stored account back with activateStat 0, so getActivityAccount returns null
     * afterwards.
     */
    public static void cleanAllActivityAcount() {
        AccountDao accountDao = DaoProvider.getAccountDao();
        List<Account> accounts = accountDao.loadAll();
        for(Account account : accounts){
            account.setActivateStat(0);
        }
        accountDao.insertOrReplaceInTx(accounts);
    }

    /**
     * Counts the current user's unread, non-invalidated notifications whose window strictly
     * contains now. Unlike the mascot filters, both bounds are exclusive, and rows stored with
     * lemonId 0 are not counted.
     */
    public static int getNotifyNoReadAmount() {
        String nowStr = TimeUtils.getCurrentTime();
        int lemonId = UserSession.getInstance().getLemonId();
        NotifyDao notifyDao = DaoProvider.getNotifyDao();
        return (int) notifyDao.queryBuilder().where(NotifyDao.Properties.LemonId.eq(lemonId)
                                    ,NotifyDao.Properties.EffectTime.lt(nowStr)
                                    ,NotifyDao.Properties.ExpireTime.gt(nowStr)
                                    ,NotifyDao.Properties.ReadFlag.eq(0)
                                    ,NotifyDao.Properties.Invaild.eq(0)).count();

    }

    public static void cleanAllNotify() {
        DaoProvider.getNotifyDao().deleteAll();
    }

    /**
     * Returns the first product whose Pid matches, or null when none is stored.
     */
    public static Product getProductById(int produceId) {
        ProductDao productDao = DaoProvider.getProductDao();
        List<Product> products = productDao.queryBuilder().where(ProductDao.Properties.Pid.eq(produceId)).list();
        if(products==null||products.isEmpty()){
            return null;
        }else{
            return products.get(0);
        }
    }

    /**
     * The Study row is keyed by the user's lemonId. load returns null when this user has no stored
     * study.
     */
    public static Study getStudyInfo() {
        Study study = DaoProvider.getStudyDao().load((long)UserSession.getInstance().getLemonId());
        return study;
    }

    /**
     * Merges the non-null fields of syncInfo into the current user's stored row. A row keyed by
     * the user's id is created when none exists. Null fields keep their old values. Example: an
     * incoming object with only productVersion set replaces that field and leaves the others
     * untouched.
     */
    public static void updateSyncInfo(SyncInfo syncInfo) {
        SyncInfoDao syncInfoDao = DaoProvider.getSyncInfoDao();
        SyncInfo oldSyncInfo = syncInfoDao.load(UserSession.getInstance().getLemonId().longValue());
        if(oldSyncInfo==null) {
            oldSyncInfo = new SyncInfo();
            oldSyncInfo.setLemonId(UserSession.getInstance().getLemonId().longValue());
        }
        boolean hasUpdate = false;
        if(syncInfo.getBannerVersion()!=null){
            oldSyncInfo.setBannerVersion(syncInfo.getBannerVersion());
            hasUpdate = true;
        }
        if(syncInfo.getCommunicateVersion()!=null){
            oldSyncInfo.setCommunicateVersion(syncInfo.getCommunicateVersion());
            hasUpdate = true;
        }
        if(syncInfo.getSyncTime()!=null){
            oldSyncInfo.setSyncTime(syncInfo.getSyncTime());
            hasUpdate = true;
        }
        if(syncInfo.getMoscatSpeak()!=null){
            oldSyncInfo.setMoscatSpeak(syncInfo.getMoscatSpeak());
            hasUpdate = true;
        }
        if(syncInfo.getWordCorrectVersion()!=null){
            oldSyncInfo.setWordCorrectVersion(syncInfo.getWordCorrectVersion());
            hasUpdate = true;
        }
        if(syncInfo.getWordbook()!=null){
            oldSyncInfo.setWordbook(syncInfo.getWordbook());
            hasUpdate = true;
        }
        if(syncInfo.getNotifyTime()!=null){
            oldSyncInfo.setNotifyTime(syncInfo.getNotifyTime());
            hasUpdate = true;
        }
        if(syncInfo.getProductVersion()!=null){
            oldSyncInfo.setProductVersion(syncInfo.getProductVersion());
            hasUpdate = true;
        }
        if(syncInfo.getPunchTime()!=null){
            oldSyncInfo.setPunchTime(syncInfo.getPunchTime());
            hasUpdate = true;
        }
        // When every incoming field is null, nothing is written, so no row is created for a new
        // user. A failed write is printed and swallowed, so the caller is not told.
        if(hasUpdate){
            try{
                syncInfoDao.insertOrReplace(oldSyncInfo);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Clears the session's identity scopes for all its DAOs before loading. Without this, load
     * could return a cached SyncInfo instance instead of reading the row as stored. Returns null
     * when the user has no row.
     */
    public static SyncInfo getSyncInfo() {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        //清理缓存
        daoSession.clearIdentityScopes();
        SyncInfoDao syncInfoDao = daoSession.getSyncInfoDao();
        SyncInfo syncInfo = syncInfoDao.load(UserSession.getInstance().getLemonId().longValue());
        //获取新的返回对象
        return syncInfo;
    }

    public static List<ClassInfo> getClassList() {
        return DaoProvider.getClassInfoDao().loadAll();
    }

    public static List<LmBanner> getBannerList() {
        return DaoProvider.getLmBannerDao().loadAll();
    }

    /**
     * Returns classes whose monitor is the current user, meaning the classes this user created.
     */
    public static List<ClassInfo> getCreatedClassList() {
        int lemonId = UserSession.getInstance().getLemonId();
        return DaoProvider.getClassInfoDao().queryBuilder().where(ClassInfoDao.Properties.MonitorId.eq(lemonId)).list();
    }

}
