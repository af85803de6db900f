package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.Arrays;

import okio.Buffer;

import org.junit.Test;

/**
 * The library copies whose calls were mended onto the real RxJava, okio and HttpCore members:
 * each runs through the code path the mend decides.
 */
public class LibraryCopiesTest {

    @Test
    public void switchMapMaybeTakesScalarAndSwitchingPaths() {
        // A just() source is a Supplier, so it takes the scalar shortcut.
        new MaybeSwitchMap<Integer, Integer>(Observable.just(2), v -> Maybe.just(v * 10), false)
                .test().assertResult(20);
        new MaybeSwitchMap<Integer, Integer>(Observable.range(1, 3),
                v -> v == 2 ? Maybe.<Integer>empty() : Maybe.just(v * 10), false)
                .test().assertResult(10, 30);
    }

    @Test
    public void windowOperatorSplitsByCount() {
        new WindowOperator<>(Observable.range(1, 5), 2, 2, 16)
                .flatMapSingle(Observable::toList)
                .test()
                .assertResult(Arrays.asList(1, 2), Arrays.asList(3, 4), Arrays.asList(5));
    }

    @Test
    public void reduceAndFlatMapHandOnsKeepTheirResults() {
        new ReduceWithSeed<Integer, Integer>(Observable.range(1, 4), () -> 100, Integer::sum)
                .test().assertResult(110);
        new MappingFlowable<Integer, Integer>(Flowable.range(1, 3), v -> Single.just(v * 2), false, 1)
                .test().assertResult(2, 4, 6);
    }

    @Test
    public void observableNoneTellsEmptinessOnBothForms() {
        new ObservableNone<>(Maybe.empty()).test().assertResult(true);
        new ObservableNone<>(Maybe.just(1)).test().assertResult(false);
        new ObservableNone<>(Maybe.just(1)).fuseToMaybe().test().assertResult(false);
    }

    @Test
    public void registryBuilderLooksUpIgnoringCase() {
        assertEquals("plain", RegistryBuilder.<String>builder().put("HTTP", "plain").build().lookup("http"));
    }

    @Test
    public void basicAuthAndUtf8DetectorUseOkio() {
        assertEquals("Basic dXNlcjpwYXNz", BasicAuth.buildHeader("user", "pass"));
        assertTrue(Utf8DetectorKt.isProbablyUtf8(new Buffer().writeUtf8("héllo\r\n")));
        assertFalse(Utf8DetectorKt.isProbablyUtf8(new Buffer().write(new byte[] {0x01, 0x02, 0x7f})));
    }
}
