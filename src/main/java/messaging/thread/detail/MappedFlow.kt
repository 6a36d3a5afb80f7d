/*
 * Wraps a flow of paging data so that every message item in each emitted PagingData passes through
 * a ThreadMessagesBuilder tied to the view model before it reaches the downstream collector.
 * Collecting delegates to the source through a private collector that maps each emission and
 * forwards it.
 */
package messaging.thread.detail

import app.chat.message.MessageItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.PagingData
import androidx.paging.map

class MappedFlow(
    private val source: Flow<PagingData<MessageItem>>,
    private val viewModel: MessagingThreadDetailViewModel
) : Flow<PagingData<MessageItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<MessageItem>>) {
        source.collect(MappingCollector(collector, viewModel))
    }

    private class MappingCollector(
        private val downstream: FlowCollector<PagingData<MessageItem>>,
        private val viewModel: MessagingThreadDetailViewModel,
    ) : FlowCollector<PagingData<MessageItem>> {

        override suspend fun emit(value: PagingData<MessageItem>) {
            // A new builder is made for each emitted PagingData, so any state it keeps is not
            // shared between emissions.
            val builder = ThreadMessagesBuilder(viewModel)
            downstream.emit(value.map(builder::build))
        }
    }
}
