package com.project.vivareal.rentalsscheduler

import com.jalderex.core.domain.entity.scheduler.Contact
import com.jalderex.core.domain.entity.scheduler.ScheduleBody
import com.jalderex.core.domain.interactor.scheduler.CancelScheduleInteractor
import com.jalderex.core.domain.interactor.scheduler.GetDatesScheduleInteractor
import com.jalderex.core.domain.interactor.scheduler.GetSchedulesInteractor
import com.jalderex.core.domain.interactor.scheduler.ScheduleInteractor
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerRepository
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.models.UserInfo

/**
 * The rentals scheduler's visits over the data library's scheduling calls: the user's open visit
 * to the listing, its free slots, booking one and cancelling a visit.
 */
class RentalsSchedulerRepositoryImpl(
    private val schedulesInteractor: GetSchedulesInteractor,
    private val datesInteractor: GetDatesScheduleInteractor,
    private val scheduleInteractor: ScheduleInteractor,
    private val cancelInteractor: CancelScheduleInteractor
) : RentalsSchedulerRepository {

    /**
     * Only the first result counts; null when there is none. A null listingId is sent as an empty
     * string.
     */
    override suspend fun getSchedules(listingId: String?): Pair<String?, String?>? =
        schedulesInteractor.execute(listingId.orEmpty()).results.firstOrNull()?.let { it.id.toString() to it.date }

    /**
     * Null ids are sent as empty strings.
     */
    override suspend fun getDates(listingId: String?, advertiseId: String?): List<String> =
        datesInteractor.execute(listingId.orEmpty(), advertiseId.orEmpty()).dates

    /**
     * The visitor is the signed-in user of the schedule info, with the phone and CPF given in the form.
     */
    override suspend fun sendScheduler(scheduleInfo: ScheduleInfo, userInfo: UserInfo): String = with(scheduleInfo) {
        // The document type is always "CPF", paired with userInfo.cpf. The name comes from the
        // schedule info, and the rest comes from the form.
        val contact = Contact(userInfo.cpf, DOCUMENT_TYPE, userInfo.email, name, userInfo.phoneNumber)
        // The arguments are positional, so their order must follow ScheduleBody's constructor. A
        // missing date is sent empty. The returned id is what cancel takes.
        scheduleInteractor.execute(
            ScheduleBody(
                accountId, advertiserId, externalId, contact, date.orEmpty(), listingId, origin, listingOrigin,
                transactionType, isVisitByVideoCall
            )
        ).id
    }

    override suspend fun cancel(id: String) {
        cancelInteractor.execute(id)
    }

    private companion object {
        const val DOCUMENT_TYPE = "CPF"
    }
}
