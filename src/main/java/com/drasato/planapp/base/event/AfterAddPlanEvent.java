package com.drasato.planapp.base.event;

/**
 * Posted after plans were added, changed or deleted; the lists that show plans reload.
 */
public class AfterAddPlanEvent {
}
