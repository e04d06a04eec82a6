/*
 * Pairs a yyyyMMdd day id with its plans; a null list is read from the store on the first getPlans
 * and kept until resetPlans.
 */
package com.drasato.planapp.base.model;

import com.drasato.planapp.base.util.DayPlanDaoManager;

import java.util.List;

/**
 * One calendar day (dayId yyyyMMdd) and its plans, read from the store when first asked for.
 */
public class DayModel {

    private Long dayId;
    private List<PlanModel> plans;

    public DayModel(Long dayId, List<PlanModel> plans) {
        this.dayId = dayId;
        this.plans = plans;
    }

    public Long getDayId() {
        return dayId;
    }

    public List<PlanModel> getPlans() {
        // A list given to the constructor is never replaced here, so callers that add to
        // getPlans() grow that same list.
        if (plans == null) {
            plans = DayPlanDaoManager.getInstance().searchPlansByDay(dayId);
        }
        return plans;
    }

    /**
     * Drops the loaded plans, so the next getPlans() reads the store again.
     */
    public void resetPlans() {
        plans = null;
    }
}
