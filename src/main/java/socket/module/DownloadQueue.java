/*
 * Holds download tasks in arrival order and runs at most three at once, starting the next waiting
 * task whenever a started one is removed. Context, config and handler must be set before enqueue,
 * because starting reads config and context and removal posts to the handler. Starts happen under
 * the queue's lock on the enqueuing or removing thread. OkHttp reports back through
 * DownloadCallback, whose cancel and complete replies remove the task on the handler. Removal
 * cancels the call, frees the slot and notifies the game container with onDownloadTaskDone.
 */
package socket.module;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.interfaces.ILetoContainerProvider;
import com.mgc.leto.game.base.interfaces.ILetoGameContainer;
import com.mgc.leto.game.base.utils.FileUtil;
import com.mgc.leto.game.base.utils.OkHttpUtil;
import com.mgc.leto.game.base.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Request;

import org.json.JSONObject;

public class DownloadQueue {
    private Context context;
    private Handler handler;
    private AppConfig config;
    /**
     * Started tasks sit before nextIndex and waiting ones from it on. Entries leave only through
     * removeTask.
     */
    private List<DownloadTask> tasks = new ArrayList<>();
    private int nextIndex = 0;
    /**
     * Fetched from config on the first start and reused afterwards; a null result is fetched again
     * on the next start.
     */
    private String tempPath;
    private int runningCount = 0;

    public DownloadQueue() {
    }

    public static Handler getHandler(DownloadQueue queue) {
        return queue.handler;
    }

    public static void removeTaskFrom(DownloadQueue queue, int taskId) {
        queue.removeTask(taskId);
    }

    public static Context getContext(DownloadQueue queue) {
        return queue.context;
    }

    public static ILetoGameContainer getGameContainer(DownloadQueue queue) {
        return queue.findGameContainer();
    }

    public static AppConfig getConfig(DownloadQueue queue) {
        return queue.config;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void enqueue(final DownloadTask task) {
        // Adding and starting share the lock, so two enqueues cannot both take the third slot.
        synchronized (this) {
            tasks.add(task);
            startPending();
        }
    }

    // starts queued tasks while fewer than three downloads are running
    private void startPending() {
        synchronized (this) {
            // Tasks before nextIndex have been started and those at or after it are waiting.
            // runningCount counts started tasks that have not been removed. Both count the task
            // before it starts, so a start that fails and removes the task gives its slot back.
            while (runningCount < 3 && nextIndex < tasks.size()) {
                final DownloadTask task = tasks.get(nextIndex);
                runningCount += 1;
                nextIndex += 1;
                startDownload(task);
            }
        }
    }

    private void startDownload(final DownloadTask task) {
        if (tempPath == null) {
            tempPath = config.getMiniAppTempPath(context);
        }
        // An empty temp path or URL fails the task. Failures here report code 1 with no data
        // straight to the task's callback on the current thread, then remove the task, which
        // returns its slot and may start the next one.
        if (TextUtils.isEmpty(tempPath) || TextUtils.isEmpty(task.url)) {
            task.callback.onResult(AbsModule.packageResultData("downloadFile", 1, null));
            removeTask(task.taskId);
            return;
        }

        if (!TextUtils.isEmpty(task.fileName)) {
            // A query suffix is dropped, so "img.png?v=2" becomes "img.png".
            int pos = task.fileName.indexOf("?");
            if (pos != -1) {
                task.fileName = task.fileName.substring(0, pos);
            }
            // Any ".." segment, split on / or \, fails the task: "a/../b" fails, while "a..b"
            // passes.
            if (hasParentSegment(task.fileName)) {
                task.callback.onResult(AbsModule.packageResultData("downloadFile", 1, null));
                removeTask(task.taskId);
                return;
            }
        }
        if (TextUtils.isEmpty(task.fileName)) {
            // Without a name, a temp name is generated that carries the URL's extension.
            task.fileName = StorageUtil.generateTmpUrlWithExt(FileUtil.getExtension(task.url));
        }
        final String path = task.fileName;
        final Request request;
        try {
            // A bad header object or URL throws here and takes the same failure route.
            Headers headers = Headers.of(OkHttpUtil.parseJsonToMap(task.headers));
            request = new Request.Builder().headers(headers).url(task.url).build();
            // The call is kept so that removeTask can cancel it.
            task.call = OkHttpUtil.downLoadFile(request, new DownloadCallback(this, task, path));
        }catch (final Exception e){
            task.callback.onResult(AbsModule.packageResultData("downloadFile", 1, null));
            removeTask(task.taskId);
        }
    }

    public void cancelTask(int taskId) {
        // Cancelling is plain removal. An unknown id does nothing, and no reply goes to the task's
        // callback from here.
        removeTask(taskId);
    }

    private static boolean hasParentSegment(String name) {
        for (String part : name.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }

    private void removeTask(int taskId) {
        synchronized (this) {
            // Only the first task with a matching id is removed, and an unknown id changes
            // nothing.
            for (int i = 0, size = tasks.size(); i < size; i++) {
                DownloadTask t = tasks.get(i);
                if (t.taskId == taskId) {
                    tasks.remove(i);
                    // Removing an entry before nextIndex shifts the waiting tasks down by one, so
                    // nextIndex follows to keep pointing at the first unstarted task. Such an entry
                    // was started, so it gives back its running slot: with three running, removing
                    // one lets the next waiting task start.
                    if (nextIndex > i) {
                        nextIndex -= 1;
                        runningCount -= 1;
                    }
                    if (null != t.call) {
                        t.call.cancel();
                    }
                    startPending();
                    final JSONObject payload = new JSONObject();
                    try {
                        payload.put("taskId", taskId);
                    } catch (Exception e) {
                    }
                    this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skipped once the activity is destroyed; the cast requires the
                            // context to be an Activity.
                            if (context != null && !((Activity)context).isDestroyed()) {
                                findGameContainer().notifyServiceSubscribeHandler("onDownloadTaskDone", payload.toString(), 0);
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    private ILetoGameContainer  findGameContainer() {
        // The context is either the container itself or a provider of it; any other context fails
        // the cast.
        if (context instanceof ILetoGameContainer) {
            return (ILetoGameContainer) context;
        }
        return ((ILetoContainerProvider) context).getLetoContainer();
    }
}
