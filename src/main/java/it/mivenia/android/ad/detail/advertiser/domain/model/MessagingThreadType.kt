/*
 * Closed set of thread kinds that LastMessagingThread.threadType maps its raw type strings onto.
 */
package it.mivenia.android.ad.detail.advertiser.domain.model

sealed class MessagingThreadType {

    object SentMessageType : MessagingThreadType()

    object ReceivedMessageType : MessagingThreadType()

    object VisitRequestType : MessagingThreadType()

    object VisitPlanType : MessagingThreadType()

}
