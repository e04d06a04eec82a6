package com.drasato.planapp.base.event;

/**
 * Posted after every plan was deleted.
 */
public class ClearDataEvent {
}
