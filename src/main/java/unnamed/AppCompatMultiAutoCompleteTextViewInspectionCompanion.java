/*
 * Lets the platform's layout inspector (API 29 and up) show the backgroundTint and
 * backgroundTintMode of an AppCompatMultiAutoCompleteTextView. mapProperties must run first: it
 * registers both names with the PropertyMapper and keeps the returned ids. readProperties then
 * uses those ids to report the view's current tint list and tint mode.
 */
package unnamed;

import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;
import android.view.inspector.PropertyReader;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

/**
 * Inspection companion class for {@link AppCompatMultiAutoCompleteTextView}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@RequiresApi(29)
public final class AppCompatMultiAutoCompleteTextViewInspectionCompanion implements
        InspectionCompanion<AppCompatMultiAutoCompleteTextView> {
    /**
     * Set only by mapProperties; readProperties refuses to run while it is false.
     */
    private boolean propertiesMapped = false;

    /**
     * Id returned by the mapper for backgroundTint, and the key under which readProperties reports
     * the tint list.
     */
    private int backgroundTintId;
    private int backgroundTintModeId;

    @Override public void mapProperties(@NonNull PropertyMapper propertyMapper) {
        backgroundTintId = propertyMapper.mapObject("backgroundTint", androidx.appcompat.R.attr.backgroundTint);
        backgroundTintModeId = propertyMapper.mapObject("backgroundTintMode", androidx.appcompat.R.attr.backgroundTintMode);

        propertiesMapped = true;
    }

    @Override public void readProperties(@NonNull AppCompatMultiAutoCompleteTextView featureView,
            @NonNull PropertyReader propertyReader) {
        // Before mapping, both ids still hold the int default of 0 and name no registered
        // property.
        if (!propertiesMapped) {
            throw new InspectionCompanion.UninitializedPropertyMapException();
        }

        propertyReader.readObject(backgroundTintId, featureView.getBackgroundTintList());
        propertyReader.readObject(backgroundTintModeId, featureView.getBackgroundTintMode());
    }
}
