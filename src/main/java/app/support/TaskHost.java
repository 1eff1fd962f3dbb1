package app.support;

import app.catalog.QuizListAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.L_2;

import callback.ResultCallback;

import checks.Checks;

import client.ApiClient;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.Task;
import com.beltetec.vivaanclasses.activity.QuizResultActivity;

import compat.CompatBuilder;

import dispatch.FailureTask;

import errors.StatusException;

import events.Dispatchable;

import fonts.FontResult;
import fonts.SuccessTask;

import graphics.InsetsValue;

import handler.HandlerCallback;

import helpers.RequestParams;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.LogHelper;

import messaging.DirectExecutor;
import messaging.MessengerRpc;
import messaging.ResponseContinuation;

import model.Question;
import model.QuizItem;

import network.ApiVolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pager.PagerLayout;

import reedsolomon.FieldPolynomial;
import reedsolomon.GaloisField;

import references.LeakReporter;
import references.SharedRef;

import remote.RemoteOperation;

import sms.ParcelUtils;
import sms.SmsClientImpl;
import sms.SmsResultCallback;
import sms.SmsServiceProxy;

import tasks.TaskContinuation;
import tasks.TaskSource;

import text.Cue;
import text.CueTimeline;

import tracking.PermissionUtils;

import ui.MessageHelper;

import util.ArrayUtil;
import util.Preconditions;

import viewcompat.InsetsListener;
import viewcompat.ViewCompat;
import viewcompat.ViewCompatDelegate;
import viewcompat.WindowInsetsCompat;

import workdb.WorkDatabase;

/**
 * Each instance plays one role, picked by kind, and the constructor sets how primary and secondary
 * must be read; methods cast them without checking kind, so calling a method meant for another
 * kind throws ClassCastException.
 */
public final class TaskHost implements InsetsListener, LeakReporter, Dispatchable, CueTimeline, TaskContinuation, RemoteOperation, ResultCallback {

    public int kind;
    public Object primary;
    public Object secondary;

    /**
     * Kind 0; the adapter in secondary is built from this host and the same database held in
     * primary.
     */
    public TaskHost(WorkDatabase workDatabase) {
        kind = 0;
        primary = workDatabase;
        secondary = new EntityAdapter(this, workDatabase, 3);
    }

    /**
     * Kind 5, with the string in primary and the error in secondary.
     */
    public TaskHost(String str, ApiVolleyError error) {
        this(str, 5, error);
    }

    public TaskHost(Object primaryValue, int kindValue, Object secondaryValue) {
        kind = kindValue;
        primary = primaryValue;
        secondary = secondaryValue;
    }

    /**
     * Same fields as the constructor above, but secondary comes first in the argument list.
     */
    public TaskHost(Object secondaryValue, Object primaryValue, int kindValue) {
        kind = kindValue;
        secondary = secondaryValue;
        primary = primaryValue;
    }

    /**
     * Kind 9; a width or height of -1 leaves primary null instead of storing a size pair.
     */
    public TaskHost(int width, int height, ColorSpace colorSpace) {
        kind = 9;
        primary = width == -1 || height == -1
                ? null
                : new Pair(Integer.valueOf(width), Integer.valueOf(height));
        secondary = colorSpace;
    }

    /**
     * Kind 4; the Rect in primary is reused and overwritten on every insets pass.
     */
    public TaskHost(PagerLayout pager) {
        kind = 4;
        secondary = pager;
        primary = new Rect();
    }

    /**
     * Only kinds 12 and 17 fill the fields; any other kind leaves both null.
     */
    public TaskHost(int kindValue) {
        kind = kindValue;
        if (kindValue != 12) {
            if (kindValue != 17) {
                return;
            }
            // Kind 17 keeps two weak-keyed maps, each wrapped so that failPendingResults can lock
            // it while copying.
            primary = Collections.synchronizedMap(new WeakHashMap<>());
            secondary = Collections.synchronizedMap(new WeakHashMap<>());
            return;
        }
        // Kind 12 starts with an empty string and an empty list.
        primary = "";
        secondary = new ArrayList();
    }

    public TaskHost(Handler handler, HandlerCallback handlerCallback) {
        kind = 15;
        primary = handler;
        secondary = handlerCallback;
    }

    /**
     * Kind 3; a copy-on-write list lets the dispatch methods iterate a snapshot while other
     * threads register or remove entries.
     */
    public TaskHost(L_2 fragmentManager) {
        kind = 3;
        primary = new CopyOnWriteArrayList();
        secondary = fragmentManager;
    }

    public TaskHost(PieChart pieChart) {
        kind = 10;
        secondary = new ArrayList();
        primary = pieChart;
    }

    /**
     * Kind 22; the cache is seeded with the constant polynomial 1, so index d always holds the
     * generator of degree d.
     */
    public TaskHost(GaloisField field) {
        kind = 22;
        primary = field;
        secondary = new ArrayList();
        ((List) secondary).add(new FieldPolynomial(field, new int[]{1}));
    }

    /**
     * Kind 18; primary collects "name=value" strings in insertion order for toString.
     */
    public TaskHost(Object obj) {
        kind = 18;
        Preconditions.h(obj);
        secondary = obj;
        primary = new ArrayList();
    }

    // Records a "name=value" entry shown by toString
    public final void add_param_all(Object value, String name) {
        ((List) primary).add(name + "=" + value);
    }

    /**
     * toEncode holds the data first and then ecBytes slots; those last slots are overwritten with
     * the remainder of the data times x^ecBytes divided by the degree-ecBytes generator. For
     * example, length 10 with ecBytes 4 gives 6 data values and writes the check values to indices
     * 6 to 9.
     */
    public final void generateErrorCorrection(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        // Extend the cached generator polynomials up to the requested degree
        if (ecBytes >= ((List) secondary).size()) {
            List list = (List) secondary;
            FieldPolynomial lastGenerator = (FieldPolynomial) list.get(list.size() - 1);
            // Each new generator is the previous one times (x + α^(generatorBase + degree - 1)),
            // and it is appended so later calls reuse it.
            for (int degree = ((List) secondary).size(); degree <= ecBytes; degree++) {
                GaloisField baseField = (GaloisField) primary;
                int[] factor = new int[2];
                factor[0] = 1;
                // Coefficients run from the highest power down, so the factor reads [1,
                // α^(generatorBase + degree - 1)].
                factor[1] = baseField.expTable[baseField.generatorBase + (degree - 1)];
                if (factor[0] == 0) {
                    int firstNonZero = 1;
                    while (firstNonZero < 2) {
                        if (factor[firstNonZero] != 0) {
                            break;
                        }
                        firstNonZero++;
                    }
                    if (firstNonZero == 2) {
                        factor = new int[]{0};
                    } else {
                        int[] trimmed = new int[2 - firstNonZero];
                        System.arraycopy(factor, firstNonZero, trimmed, 0, trimmed.length);
                        factor = trimmed;
                    }
                }
                lastGenerator.getClass();
                GaloisField generatorField = lastGenerator.field;
                if (!generatorField.equals(baseField)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                int[] generatorCoefficients = lastGenerator.coefficients;
                // A zero leading coefficient on either side means a zero polynomial, so the
                // product is zero.
                if (generatorCoefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = generatorField.zero;
                } else {
                    int length = generatorCoefficients.length;
                    int factorLength = factor.length;
                    int[] product = new int[(length + factorLength) - 1];
                    for (int i = 0; i < length; i++) {
                        int coefficient = generatorCoefficients[i];
                        for (int j = 0; j < factorLength; j++) {
                            // Coefficients are combined with XOR, which is how addition works in
                            // this field.
                            product[i + j] ^= generatorField.multiply(coefficient, factor[j]);
                        }
                    }
                    lastGenerator = new FieldPolynomial(generatorField, product);
                }
                list.add(lastGenerator);
            }
        }
        FieldPolynomial generator = (FieldPolynomial) ((List) secondary).get(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        GaloisField field = (GaloisField) primary;
        if (dataBytes == 0) {
            throw new IllegalArgumentException();
        }
        // Leading zeros are stripped so the degree is right; data that is all zeros becomes the
        // single coefficient 0.
        if (dataBytes > 1) {
            if (infoCoefficients[0] == 0) {
                int firstNonZero = 1;
                while (firstNonZero < dataBytes) {
                    if (infoCoefficients[firstNonZero] != 0) {
                        break;
                    }
                    firstNonZero++;
                }
                if (firstNonZero == dataBytes) {
                    infoCoefficients = new int[]{0};
                } else {
                    int[] trimmed = new int[dataBytes - firstNonZero];
                    System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, trimmed.length);
                    infoCoefficients = trimmed;
                }
            }
        }
        if (ecBytes < 0) {
            throw new IllegalArgumentException();
        }
        int infoLength = infoCoefficients.length;
        // The extra ecBytes trailing zeros multiply the data polynomial by x^ecBytes.
        int[] shifted = new int[infoLength + ecBytes];
        for (int i = 0; i < infoLength; i++) {
            shifted[i] = field.multiply(infoCoefficients[i], 1);
        }
        FieldPolynomial remainder = new FieldPolynomial(field, shifted);
        if (!field.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        int[] generatorCoefficients = generator.coefficients;
        if (generatorCoefficients[0] == 0) {
            throw new IllegalArgumentException("Divide by 0");
        }
        int generatorDegree = generator.getDegree();
        // Finds the generator's leading coefficient: the entry at index length - 1 - degree.
        int leadingTerm = generatorCoefficients[generatorCoefficients.length - 1 - generatorDegree];
        if (leadingTerm == 0) {
            throw new ArithmeticException();
        }
        // Multiplicative inverse of the generator's leading coefficient
        int leadingLog = field.logTable[leadingTerm];
        // The nonzero elements form a cyclic group of order size - 1, so α^log has the inverse
        // α^(size - 1 - log). With size 256 and log 3, that gives exp[252].
        int inverseIndex = field.size - leadingLog - 1;
        int inverseLeading = field.expTable[inverseIndex];
        FieldPolynomial quotient;
        FieldPolynomial zero = quotient = field.zero;
        FieldPolynomial term;
        // Long division: each pass subtracts scale·x^diff·generator, removing the remainder's
        // leading term. It stops once the degree drops below the generator's degree or the
        // remainder becomes zero.
        for (; remainder.getDegree() >= generator.getDegree(); remainder = remainder.addOrSubtract(term)) {
            int[] current = remainder.coefficients;
            if (current[0] == 0) {
                break;
            }
            int degreeDifference = remainder.getDegree() - generator.getDegree();
            int remainderDegree = remainder.getDegree();
            int scale = field.multiply(current[current.length - 1 - remainderDegree], inverseLeading);
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            GaloisField generatorField = generator.field;
            if (scale == 0) {
                term = generatorField.zero;
            } else {
                int length = generatorCoefficients.length;
                // The diff extra trailing zeros shift the scaled generator up by x^diff.
                int[] product = new int[length + degreeDifference];
                for (int i = 0; i < length; i++) {
                    product[i] = generatorField.multiply(generatorCoefficients[i], scale);
                }
                term = new FieldPolynomial(generatorField, product);
            }
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            FieldPolynomial monomial;
            if (scale == 0) {
                monomial = zero;
            } else {
                int[] monomialCoefficients = new int[degreeDifference + 1];
                monomialCoefficients[0] = scale;
                monomial = new FieldPolynomial(field, monomialCoefficients);
            }
            // The quotient is built up, but only the remainder is written back below.
            quotient = quotient.addOrSubtract(monomial);
        }
        int[] remainderCoefficients = new FieldPolynomial[]{quotient, remainder}[1].coefficients;
        // The remainder can be shorter than ecBytes when its high terms cancel, so the front slots
        // are zero-filled. With ecBytes 4 and a remainder of length 2, the slots at dataBytes and
        // dataBytes + 1 get 0.
        int padding = ecBytes - remainderCoefficients.length;
        for (int i = 0; i < padding; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(remainderCoefficients, 0, toEncode, dataBytes + padding, remainderCoefficients.length);
    }

    /**
     * primary is the builder and secondary the Handler; the result is always posted to that
     * handler's thread. resultCode 0 passes the typeface on, and any other code goes to the
     * failure task.
     */
    public final void postResult(FontResult result) {
        int resultCode;
        if ((resultCode = result.resultCode) == 0) {
            CompatBuilder target = (CompatBuilder) primary;
            ((Handler) secondary).post(new SuccessTask(this, target, result.typeface, 0));
        } else {
            CompatBuilder target = (CompatBuilder) primary;
            ((Handler) secondary).post(new FailureTask(this, target, resultCode, 5, 0));
        }
    }

    /**
     * Both maps are copied while their locks are held, and callbacks run on the copies, so they
     * never run under the lock. When includeAll is false, only entries whose value is true are
     * failed.
     */
    public final void failPendingResults(boolean includeAll, Status status) {
        HashMap primaryCopy;
        synchronized ((Map) primary) {
            primaryCopy = new HashMap((Map) primary);
        }
        HashMap secondaryCopy;
        synchronized ((Map) secondary) {
            secondaryCopy = new HashMap((Map) secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) primaryCopy.entrySet()) {
            if (includeAll || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).g(status);
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) secondaryCopy.entrySet()) {
            if (includeAll || ((Boolean) entry.getValue()).booleanValue()) {
                ((TaskSource) entry.getKey()).setException(new StatusException(status));
            }
        }
    }

    @Override
    public final int findIndexAt(long timeUs) {
        // secondary is a sorted array of times; an index at or past its end is reported as -1,
        // meaning no such entry.
        int index = ArrayUtil.binarySearchCeil((long[]) secondary, timeUs, false, false);
        return index >= ((long[]) secondary).length ? -1 : index;
    }

    @Override
    public final void callback_json(String response) {
        try {
            ArrayList<Question> questionList = new ArrayList<>();
            JSONObject responseObject = new JSONObject(response);
            JSONObject detail = responseObject.getJSONObject("detail");
            JSONArray questions = responseObject.getJSONArray("questions");
            for (int i = 0; i < questions.length(); i++) {
                JSONObject item = questions.getJSONObject(i);
                // Every key is required: a single missing field throws JSONException and drops the
                // whole list. answer_status and user_answer arrive as strings and are parsed to
                // int.
                Question question = new Question(item.getString("id"), item.getString("question"), item.getString("image"), item.getString("option1"), item.getString("option2"), item.getString("option3"), item.getString("option4"), item.getString("option5"), item.getString("answer"), item.getString("instruction"), item.getString("explanation"), Integer.parseInt(item.getString("answer_status")), Integer.parseInt(item.getString("user_answer")));
                questionList.add(question);
            }
            Intent intent = new Intent(((QuizListAdapter) secondary).context, QuizResultActivity.class);
            intent.putExtra("is_result", ((QuizItem) primary).isResult);
            intent.putExtra("result_date", ((QuizItem) primary).resultDate);
            intent.putExtra("total_user", detail.getString("total_user"));
            intent.putExtra("rank", detail.getString("rank"));
            intent.putExtra("type", ((QuizListAdapter) secondary).type);
            intent.putExtra("quiz_id", ((QuizItem) primary).id);
            intent.putExtra("quiz_name", ((QuizItem) primary).name);
            intent.putExtra("questionList", questionList);
            intent.putExtra("total", detail.getString("total_ques"));
            intent.putExtra("correct", detail.getString("correct_ques"));
            intent.putExtra("wrong", detail.getString("wrong_ques"));
            intent.putExtra("skipped", detail.getString("skip_ques"));
            intent.putExtra("unseen", detail.getString("unseen_ques"));
            intent.putExtra("total_time", detail.getString("total_time"));
            intent.putExtra("remain_time", detail.getString("remain_time"));
            intent.putExtra("total_marks", detail.getString("total_marks"));
            intent.putExtra("gain_marks", detail.getString("gain_marks"));
            intent.putExtra("negative_mark", ((QuizItem) primary).negativeMark);
            intent.putExtra("positive_mark", ((QuizItem) primary).positiveMark);
            // The quiz time is stored as a string on the item but passed to the result screen as
            // an int.
            intent.putExtra("quiz_time", Integer.parseInt(((QuizItem) primary).time));
            ((QuizListAdapter) secondary).context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((QuizListAdapter) secondary).dialog.dismiss();
    }

    @Override
    public final void callback_error(String message) {
        ((QuizListAdapter) secondary).dialog.dismiss();
        QuizListAdapter adapter = (QuizListAdapter) secondary;
        MessageHelper messageHelper = adapter.messageHelper;
        Context context = adapter.context;
        messageHelper.getClass();
        MessageHelper.showMessage(context, message);
    }

    @Override
    public final List getCuesAt(long timeUs) {
        // primary holds cues that line up with the times in secondary. -1 (a time before the first
        // entry) or an empty slot yields an empty list, never null.
        int index = ArrayUtil.binarySearchFloor((long[]) secondary, timeUs, false);
        return index != -1
                        && ((Cue[]) primary)[index] !=
                        null
                ? Collections.singletonList(((Cue[]) primary)[index])
                : Collections.emptyList();
    }

    @Override
    public final void requestSmsToken(ApiClient client, Object taskSource) {
        String senderAddress = (String) secondary;
        ApiClient smsClient = (SmsClientImpl) client;
        TaskSource source = (TaskSource) taskSource;
        SmsServiceProxy service = (SmsServiceProxy) smsClient.getService();
        SmsResultCallback resultCallback = new SmsResultCallback(source, 0);
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
        parcel.writeString(senderAddress);
        int flag = ParcelUtils.flag;
        parcel.writeStrongBinder(resultCallback);
        service.transact(parcel, 2);
    }

    @Override
    public final long getTimeUs(int index) {
        // The index must lie in [0, length); anything else fails the check.
        Checks.checkArgument(index >= 0);
        Checks.checkArgument(index < ((long[]) secondary).length);
        return ((long[]) secondary)[index];
    }

    @Override
    public final Object handleTask(Task task) {
        MessengerRpc rpc = (MessengerRpc) primary;
        Bundle request = (Bundle) secondary;
        rpc.getClass();
        if (task.g()) {
            BaseBundle result = (Bundle) task.d();
            if (result != null && result.containsKey("google.messenger")) {
                task = rpc.send(request).k(DirectExecutor.INSTANCE, ResponseContinuation.INSTANCE);
            }
        }
        return task;
    }

    @Override
    public final int size2() {
        return ((long[]) secondary).length;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat applied = ViewCompat.m(view, windowInsetsCompat);
        // When applied.a.m() holds, the result is returned as is and the children are not visited.
        if (applied.a.m()) {
            return applied;
        }
        Rect rect = (Rect) primary;
        rect.left = applied.b();
        rect.top = applied.d();
        rect.right = applied.c();
        rect.bottom = applied.a();
        // Each child gets the same insets, and every side keeps the smallest value seen. For
        // example, a pager top of 24 with children reporting 24 and 0 yields a top of 0.
        int childCount = ((PagerLayout) secondary).getChildCount();
        for (int i = 0; i < childCount; i++) {
            WindowInsetsCompat insets =
                    ViewCompat.b(((PagerLayout) secondary).getChildAt(i), applied);
            rect.left = Math.min(insets.b(), rect.left);
            rect.top = Math.min(insets.d(), rect.top);
            rect.right = Math.min(insets.c(), rect.right);
            rect.bottom = Math.min(insets.a(), rect.bottom);
        }
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        CompatBuilder builder = new CompatBuilder(applied);
        InsetsValue systemInsets = InsetsValue.of(left, top, right, bottom);
        ((ViewCompatDelegate) builder.impl).setSystemWindowInsets(systemInsets);
        return builder.build();
    }

    @Override
    public final void onRelease() {
        ((PermissionUtils) primary).getClass();
    }

    @Override
    public final void onFinalized(SharedRef reference, Throwable stackTrace) {
        ((PermissionUtils) primary).getClass();
        Object value = reference.getValue();
        String typeName = value != null ? value.getClass().getName() : "<value is null>";
        Object[] args = new Object[4];
        args[0] = System.identityHashCode(this);
        args[1] = System.identityHashCode(reference);
        args[2] = typeName;
        String stack;
        if (stackTrace == null) {
            stack = "";
        } else {
            StringWriter writer = new StringWriter();
            stackTrace.printStackTrace(new PrintWriter(writer));
            stack = writer.toString();
        }
        args[3] = stack;
        LogHelper.log(
                "Fresco",
                "Finalized without closing: %x %x (type = %s).\nStack:\n%s",
                args);
    }

    /**
     * Forwards to the parent with onlyRecursive forced to true, and only when r is non-null; the
     * argument itself is not read. The other dispatch methods below follow the same pattern.
     */
    public final void dispatchActivityCreated(boolean onlyRecursive) {
        androidx.fragment.app.r_2 parent = ((L_2) secondary).r;
        if (parent != null) {
            parent.o().m.dispatchActivityCreated(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    public final void dispatchConfigurationChanged(boolean onlyRecursive) {
        L_2 manager = (L_2) secondary;
        Context context = manager.p.b;
        androidx.fragment.app.r_2 parent = manager.r;
        if (parent != null) {
            parent.o().m.dispatchConfigurationChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    public final void dispatchCreate(boolean onlyRecursive) {
        androidx.fragment.app.r_2 parent = ((L_2) secondary).r;
        if (parent != null) {
            parent.o().m.dispatchCreate(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    public final void dispatchDestroy(boolean onlyRecursive) {
        androidx.fragment.app.r_2 parent = ((L_2) secondary).r;
        if (parent != null) {
            parent.o().m.dispatchDestroy(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    public final void dispatchDestroyView(boolean onlyRecursive) {
        androidx.fragment.app.r_2 parent = ((L_2) secondary).r;
        if (parent != null) {
            parent.o().m.dispatchDestroyView(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    public final void dispatchLowMemory(boolean onlyRecursive) {
        androidx.fragment.app.r_2 parent = ((L_2) secondary).r;
        if (parent != null) {
            parent.o().m.dispatchLowMemory(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    public final void dispatchMenuVisibilityChanged(boolean onlyRecursive) {
        L_2 manager = (L_2) secondary;
        Context context = manager.p.b;
        androidx.fragment.app.r_2 parent = manager.r;
        if (parent != null) {
            parent.o().m.dispatchMenuVisibilityChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    public final void dispatchNavigationChanged(boolean onlyRecursive) {
        androidx.fragment.app.r_2 parent = ((L_2) secondary).r;
        if (parent != null) {
            parent.o().m.dispatchNavigationChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    public final void dispatchOptionsMenuClosed(boolean onlyRecursive) {
        androidx.fragment.app.r_2 parent = ((L_2) secondary).r;
        if (parent != null) {
            parent.o().m.dispatchOptionsMenuClosed(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    public final void dispatchPause(boolean onlyRecursive) {
        androidx.fragment.app.r_2 parent = ((L_2) secondary).r;
        if (parent != null) {
            parent.o().m.dispatchPause(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    public final void dispatchPrimaryNavigationChanged(boolean onlyRecursive) {
        androidx.fragment.app.r_2 parent = ((L_2) secondary).r;
        if (parent != null) {
            parent.o().m.dispatchPrimaryNavigationChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    public final void dispatchResume(boolean onlyRecursive) {
        androidx.fragment.app.r_2 parent = ((L_2) secondary).r;
        if (parent != null) {
            parent.o().m.dispatchResume(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    public final void dispatchStart(boolean onlyRecursive) {
        androidx.fragment.app.r_2 parent = ((L_2) secondary).r;
        if (parent != null) {
            parent.o().m.dispatchStart(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    public final void dispatchStop(boolean onlyRecursive) {
        androidx.fragment.app.r_2 parent = ((L_2) secondary).r;
        if (parent != null) {
            parent.o().m.dispatchStop(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            RequestParams.consume(it.next());
            throw null;
        }
    }

    @Override
    public final String toString() {
        // Kind 6 renders as "primary(secondary)". Kind 18 renders as the SimpleName followed by
        // its entries, e.g. "Foo{a=1, b=2}". Every other kind uses the default.
        switch (kind) {
            case 6:
                return RequestParams.appendAll(new StringBuilder().append((String) primary).append("("), (String) secondary, ")");
            case 18: {
                int size = ((List) primary).size();
                StringBuilder str = new StringBuilder(100);
                str.append(secondary.getClass().getSimpleName());
                str.append('{');
                for (int i = 0; i < size; i++) {
                    str.append(
                            (String) ((List) primary).get(i));
                    // A separator goes only between entries, so there is no trailing comma.
                    if (i < size - 1) {
                        str.append(", ");
                    }
                }
                str.append('}');
                return str.toString();
            }
            default:
                return super.toString();
        }
    }
}
