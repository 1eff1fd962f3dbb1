/*
 * Bundles several unrelated callbacks and helpers into one class, with two Object fields whose
 * meaning depends on the constructor used and kind recording which constructor ran. It acts as a
 * window-insets listener for a ViewPager, a subtitle backed by parallel arrays of event times and
 * cues, and a network callback that opens the quiz result screen. It also serves as a Reed–Solomon
 * check-symbol encoder with a cache of generator polynomials, a registry that fails pending API
 * results, and a builder for name=value strings. Each method casts primary and secondary to the
 * types it expects, so it must be called only on an instance built for it; on any other instance a
 * ClassCastException follows.
 */
package app.support;

import app.catalog.QuizListAdapter;

import android.app.Activity;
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

import androidx.core.graphics.Insets;

import data.ResultCallback;

import com.google.android.exoplayer2.util.Assertions;

import androidx.core.view.OnApplyWindowInsetsListener;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.Task;
import com.beltetec.vivaanclasses.activity.QuizResultActivity;

import androidx.core.view.ViewCompat;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import com.google.android.exoplayer2.util.Util;

import com.android.volley.VolleyError;

import androidx.viewpager.widget.ViewPager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.welrano.callback.SnackbarHelper;

import app.model.Question;
import app.model.QuizItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reedsolomon.FieldPolynomial;
import reedsolomon.GaloisField;

public final class TaskHost implements OnApplyWindowInsetsListener, Subtitle, ResultCallback {

    /**
     * Records which constructor built the instance; toString switches on it, while other methods
     * rely on the caller using the matching instance.
     */
    public int kind;
    public Object primary;
    public Object secondary;

    /**
     * Delegates with kind 5, keeping the string as primary and the error as secondary.
     */
    public TaskHost(String str, VolleyError error) {
        this(str, 5, error);
    }

    public TaskHost(Object primaryValue, int kindValue, Object secondaryValue) {
        kind = kindValue;
        primary = primaryValue;
        secondary = secondaryValue;
    }

    /**
     * Stores the same three values as the other three-argument constructor with the object
     * arguments in reverse order, so callers pick the overload by argument position.
     */
    public TaskHost(Object secondaryValue, Object primaryValue, int kindValue) {
        kind = kindValue;
        secondary = secondaryValue;
        primary = primaryValue;
    }

    /**
     * Either dimension being -1 leaves primary null instead of a size pair; e.g. (640, -1) stores
     * no size, while (640, 480) stores Pair(640, 480).
     */
    public TaskHost(int width, int height, ColorSpace colorSpace) {
        kind = 9;
        primary = width == -1 || height == -1
                ? null
                : new Pair(Integer.valueOf(width), Integer.valueOf(height));
        secondary = colorSpace;
    }

    /**
     * The Rect is scratch space that onApplyWindowInsets overwrites on every call.
     */
    public TaskHost(ViewPager pager) {
        kind = 4;
        secondary = pager;
        primary = new Rect();
    }

    /**
     * Only kinds 12 and 17 set up fields; any other value leaves both null. Kind 17 creates the
     * synchronized weak maps that failPendingResults reads, so entries drop out once their keys
     * are otherwise unreachable.
     */
    public TaskHost(int kindValue) {
        kind = kindValue;
        if (kindValue != 12) {
            if (kindValue != 17) {
                return;
            }
            primary = Collections.synchronizedMap(new WeakHashMap<>());
            secondary = Collections.synchronizedMap(new WeakHashMap<>());
            return;
        }
        primary = "";
        secondary = new ArrayList();
    }

    public TaskHost(PieChart pieChart) {
        kind = 10;
        secondary = new ArrayList();
        primary = pieChart;
    }

    /**
     * Seeds the generator cache with the constant polynomial 1, the generator of degree 0, so each
     * cached generator's list index equals its degree, which generateErrorCorrection relies on
     * when it reads index ecBytes.
     */
    public TaskHost(GaloisField field) {
        kind = 22;
        primary = field;
        secondary = new ArrayList();
        ((List) secondary).add(new FieldPolynomial(field, new int[]{1}));
    }

    /**
     * A null argument throws before any field is set; the object's class name prefixes toString,
     * and primary collects the entries passed to add.
     */
    public TaskHost(Object obj) {
        kind = 18;
        Objects.requireNonNull(obj);
        secondary = obj;
        primary = new ArrayList();
    }

    // Records a "name=value" entry shown by toString
    public final void add(Object value, String name) {
        ((List) primary).add(name + "=" + value);
    }

    /**
     * Treats the first toEncode.length − ecBytes ints as message coefficients, highest degree
     * first, and overwrites the last ecBytes ints with the remainder of the message times
     * x^ecBytes divided by the degree-ecBytes generator. For example, with length 10 and ecBytes
     * 4, positions 0..5 are data and 6..9 receive the check symbols; the array is changed in
     * place.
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
            // Each step multiplies the previous generator by (x + α^(generatorBase + degree − 1)),
            // with the power read from expTable, and appends the result so the list stays indexed
            // by degree.
            for (int degree = ((List) secondary).size(); degree <= ecBytes; degree++) {
                GaloisField baseField = (GaloisField) primary;
                int[] factor = new int[2];
                factor[0] = 1;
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
                if (generatorCoefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = generatorField.zero;
                } else {
                    int length = generatorCoefficients.length;
                    int factorLength = factor.length;
                    // Schoolbook product: coefficient i of one factor and j of the other land at i
                    // + j, and the code adds field elements with XOR, so ^= accumulates the terms.
                    int[] product = new int[(length + factorLength) - 1];
                    for (int i = 0; i < length; i++) {
                        int coefficient = generatorCoefficients[i];
                        for (int j = 0; j < factorLength; j++) {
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
        // Leading zeros are stripped so the message polynomial's degree is its true degree; an
        // all-zero message becomes the single coefficient [0].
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
        // Appending ecBytes zero coefficients after the message multiplies it by x^ecBytes,
        // leaving the low-order positions free for the check symbols.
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
        int leadingTerm = generatorCoefficients[generatorCoefficients.length - 1 - generatorDegree];
        if (leadingTerm == 0) {
            throw new ArithmeticException();
        }
        // Multiplicative inverse of the generator's leading coefficient
        int leadingLog = field.logTable[leadingTerm];
        // For example, if size is 256 and the leading term's log is 3, the inverse is
        // expTable[252]; 3 + 252 = 255, the exponent that the exp table maps back to 1.
        int inverseIndex = field.size - leadingLog - 1;
        int inverseLeading = field.expTable[inverseIndex];
        FieldPolynomial quotient;
        FieldPolynomial zero = quotient = field.zero;
        FieldPolynomial term;
        // Long division: each pass cancels the remainder's leading term by subtracting the
        // generator, scaled and shifted to the same degree, until the remainder's degree drops
        // below the generator's or it becomes zero.
        for (; remainder.getDegree() >= generator.getDegree(); remainder = remainder.addOrSubtract(term)) {
            int[] current = remainder.coefficients;
            // A leading coefficient of 0 marks the zero remainder, which cannot be reduced
            // further.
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
                // The extra trailing zero slots shift the scaled generator up by degreeDifference
                // degrees, lining its leading term up with the remainder's.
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
                // Builds the quotient term scale·x^degreeDifference.
                int[] monomialCoefficients = new int[degreeDifference + 1];
                monomialCoefficients[0] = scale;
                monomial = new FieldPolynomial(field, monomialCoefficients);
            }
            quotient = quotient.addOrSubtract(monomial);
        }
        // Only the remainder from the quotient/remainder pair becomes the check symbols.
        int[] remainderCoefficients = new FieldPolynomial[]{quotient, remainder}[1].coefficients;
        // A remainder shorter than ecBytes has zero high-order terms, written as leading zeros;
        // e.g. ecBytes 4 and a 3-coefficient remainder put 0 at dataBytes and the remainder in the
        // next three slots.
        int padding = ecBytes - remainderCoefficients.length;
        for (int i = 0; i < padding; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(remainderCoefficients, 0, toEncode, dataBytes + padding, remainderCoefficients.length);
    }

    /**
     * Works on the kind-17 maps, whose values are Boolean flags; with includeAll false, only
     * entries flagged true are failed. Pending results are forced to fail unless already ready,
     * and task sources get an ApiException wrapping status, which trySetException ignores for
     * already completed tasks.
     */
    public final void failPendingResults(boolean includeAll, Status status) {
        HashMap primaryCopy;
        // Copies each map under its own lock, so the iteration and the callbacks it triggers run
        // without holding the lock and without touching the live maps.
        synchronized ((Map) primary) {
            primaryCopy = new HashMap((Map) primary);
        }
        HashMap secondaryCopy;
        synchronized ((Map) secondary) {
            secondaryCopy = new HashMap((Map) secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) primaryCopy.entrySet()) {
            if (includeAll || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) secondaryCopy.entrySet()) {
            if (includeAll || ((Boolean) entry.getValue()).booleanValue()) {
                ((TaskCompletionSource) entry.getKey()).trySetException(new ApiException(status));
            }
        }
    }

    @Override
    public final int getNextEventTimeIndex(long timeUs) {
        // secondary holds ascending event times; the exclusive ceiling search returns the first
        // time strictly after timeUs, e.g. times {0, 1000, 2000} and timeUs 1000 give 2, while
        // timeUs 2000 gives 3, past the end, reported as -1.
        int index = Util.binarySearchCeil((long[]) secondary, timeUs, false, false);
        return index >= ((long[]) secondary).length ? -1 : index;
    }

    @Override
    public final void onResponse(String response) {
        // Expects a JSON object with a detail object of summary strings and a questions array;
        // primary is the tapped quiz and secondary its adapter. A missing key throws
        // JSONException.
        try {
            ArrayList<Question> questionList = new ArrayList<>();
            JSONObject responseObject = new JSONObject(response);
            JSONObject detail = responseObject.getJSONObject("detail");
            JSONArray questions = responseObject.getJSONArray("questions");
            for (int i = 0; i < questions.length(); i++) {
                JSONObject item = questions.getJSONObject(i);
                // answer_status and user_answer arrive as strings and are parsed to ints.
                Question question = new Question(item.getString("id"), item.getString("question"), item.getString("image"), item.getString("option1"), item.getString("option2"), item.getString("option3"), item.getString("option4"), item.getString("option5"), item.getString("answer"), item.getString("instruction"), item.getString("explanation"), Integer.parseInt(item.getString("answer_status")), Integer.parseInt(item.getString("user_answer")));
                questionList.add(question);
            }
            // Starts the result screen from the adapter's context, with summary counts from detail
            // and scoring settings from the quiz item; the question list goes through the
            // Serializable overload of putExtra.
            Intent intent = new Intent(((QuizListAdapter) secondary).context, QuizResultActivity.class);
            intent.putExtra("is_result", ((QuizItem) primary).isResult);
            intent.putExtra("result_date", ((QuizItem) primary).resultDate);
            intent.putExtra("total_user", detail.getString("total_user"));
            intent.putExtra("rank", detail.getString("rank"));
            intent.putExtra("type", ((QuizListAdapter) secondary).type);
            intent.putExtra("quiz_id", ((QuizItem) primary).id);
            intent.putExtra("quiz_name", ((QuizItem) primary).title);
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
            intent.putExtra("quiz_time", Integer.parseInt(((QuizItem) primary).time));
            ((QuizListAdapter) secondary).context.startActivity(intent);
        } catch (JSONException e) {
            // On malformed JSON nothing is started, but the loading dialog below is still
            // dismissed.
            e.printStackTrace();
        }
        ((QuizListAdapter) secondary).dialog.dismiss();
    }

    @Override
    public final void onError(String message) {
        ((QuizListAdapter) secondary).dialog.dismiss();
        // The adapter's context is cast to Activity, so the adapter must have been created with an
        // Activity context.
        QuizListAdapter adapter = (QuizListAdapter) secondary;
        SnackbarHelper messageHelper = adapter.messageHelper;
        Context context = adapter.context;
        messageHelper.getClass();
        SnackbarHelper.showMessage((Activity) context, message);
    }

    @Override
    public final List getCues(long timeUs) {
        // The inclusive floor search finds the last event at or before timeUs, or -1 if timeUs
        // precedes the first; e.g. times {0, 1000, 2000} and timeUs 1500 give index 1, whose cue
        // is returned unless that slot is null.
        int index = Util.binarySearchFloor((long[]) secondary, timeUs, true, false);
        return index != -1
                        && ((Cue[]) primary)[index] !=
                        null
                ? Collections.singletonList(((Cue[]) primary)[index])
                : Collections.emptyList();
    }

    @Override
    public final long getEventTime(int index) {
        // Out-of-range indices throw IllegalArgumentException from these checks.
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < ((long[]) secondary).length);
        return ((long[]) secondary)[index];
    }

    @Override
    public final int getEventTimeCount() {
        return ((long[]) secondary).length;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
        // Consumed insets are returned as is and the children are not visited.
        if (applied.isConsumed()) {
            return applied;
        }
        // The Rect starts with the parent's insets and is narrowed, on each side, to the smallest
        // value any page leaves unconsumed.
        Rect rect = (Rect) primary;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        int childCount = ((ViewPager) secondary).getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child receives the same full insets rather than what an earlier child left, so
            // each page is inset independently.
            WindowInsetsCompat insets =
                    ViewCompat.dispatchApplyWindowInsets(((ViewPager) secondary).getChildAt(i), applied);
            // For instance, a top inset of 63 that one page consumes (returning 0) and another
            // does not gives a top of 0.
            rect.left = Math.min(insets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(insets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(insets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(insets.getSystemWindowInsetBottom(), rect.bottom);
        }
        // Rebuilds the insets with only the system window values replaced by the per-side
        // minimums.
        WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(applied);
        builder.setSystemWindowInsets(Insets.of(rect.left, rect.top, rect.right, rect.bottom));
        return builder.build();
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 6:
                // Kind 6 expects both fields to be Strings and prints them as primary(secondary).
                return (String) primary + "(" + (String) secondary + ")";
            case 18: {
                // Kind 18 prints the wrapped object's class name followed by the added entries,
                // e.g. Foo{a=1, b=2}.
                int size = ((List) primary).size();
                StringBuilder str = new StringBuilder(100);
                str.append(secondary.getClass().getSimpleName());
                str.append('{');
                for (int i = 0; i < size; i++) {
                    str.append(
                            (String) ((List) primary).get(i));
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
