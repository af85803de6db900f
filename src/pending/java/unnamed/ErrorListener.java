package unnamed;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ErrorListener {

    public void onFailure(@NonNull2 Throwable tr);

}
