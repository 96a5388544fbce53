/*
 * ScheduleClickedEvent sends these steps by enum name under its action key.
 */
package com.jalderex.madmetrics.model.consumers

/**
 * Steps of the visit-scheduling flow.
 */
enum class ScheduleAction {
    OPEN_SCHEDULE_VISIT,
    FILL_DOCUMENT,
    SEND_VISIT_SCHEDULE,
    FILL_PHONE,
    SELECT_VISIT_DATE,
    SELECT_VISIT_TIME,
    CLOSE_SCHEDULE_VISIT
}
