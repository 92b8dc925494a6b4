package fensaro.xqsmanager.annotation;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills the fields marked with {@link BindView} from a view tree by reflection.
 */
public class AnnotateUtil {

    private static final String TAG = "AnnotateUtil";

    private AnnotateUtil() {
    }

    /**
     * Binds an activity's fields from its window's views.
     */
    public static void initBindView(Activity activity) {
        initBindView(activity, activity.getWindow().getDecorView());
    }

    /**
     * Binds a fragment's fields from its view. Before onCreateView has returned the fragment
     * has no view yet; then nothing is bound.
     */
    public static void initBindView(Fragment fragment) {
        View root = fragment.getView();
        if (root != null) {
            initBindView(fragment, root);
        }
    }

    /**
     * Binds the fields of target (a fragment, a view holder ...) from root's views.
     */
    public static void initBindView(Object target, View root) {
        if (target == null || root == null) {
            return;
        }
        Field[] fields = target.getClass().getDeclaredFields();
        for (Field field : fields) {
            BindView bindView = field.getAnnotation(BindView.class);
            if (bindView == null) {
                continue;
            }
            try {
                View view = root.findViewById(bindView.id());
                // A field whose type does not fit the view (or is no view type) keeps its value
                if (!View.class.isAssignableFrom(field.getType())
                        || (view != null && !field.getType().isInstance(view))) {
                    continue;
                }
                field.setAccessible(true);
                field.set(Modifier.isStatic(field.getModifiers()) ? null : target, view);
                if (bindView.click() && view != null && target instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
            } catch (Exception e) {
                Log.e(TAG, "bind " + field.getName() + " failed", e);
            }
        }
    }
}
