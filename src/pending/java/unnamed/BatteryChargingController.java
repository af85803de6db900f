package unnamed;

import android.content.Context;

/**
 * 장치의 충전 상태에 따른 작업 제약을 추적하는 클래스
 */
public class BatteryChargingController extends WorkConstraintController<Boolean> {

    /**
     * 장치의 충전 상태에 따른 작업 제약을 추적하는 생성자
     *
     * @param context 어플리케이션 컨텍스트
     * @param taskExecutor 작업 실행기
     */
    public BatteryChargingController(Context context, TaskExecutor taskExecutor) {
        // Uses the battery-charging tracker from the ConstraintTrackers instance for this context
        // and executor.
        super(ConstraintTrackers.getInstance(context, taskExecutor).getBatteryChargingTracker());
    }

    @Override
    boolean hasConstraint(@NonNull2 WorkSpec workSpec) {
        return workSpec.constraints.requiresCharging();
    }

    @Override
    boolean isConstrained(@NonNull2 Boolean isBatteryCharging) {
        // Work that requires charging is held back while the device is not charging. A null value
        // would throw when unboxed.
        return !isBatteryCharging;
    }
}
