package com.raltetix.remotemeeting.application.repository.conference

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import unnamed.CallStateProvider
import unnamed.ConferenceDataStore
import unnamed.MeetingSession
import unnamed.SelfUserRepositoryImpl

/**
 * 라이프사이클에 맞춰 회의 인스턴스를 생성하고 해제하는 클래스
 */
object ConferenceServiceLocator : LifecycleObserver {

    var conferenceService: MeetingSession? = null
        private set

    var conferenceStore: CallStateProvider? = null
        private set

    /**
     * Each ON_CREATE creates new instances, which are kept until ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun createInstance() {
        conferenceService = ConferenceDataStore()

        conferenceStore = SelfUserRepositoryImpl()
    }

    /**
     * After ON_DESTROY both properties are null until the next ON_CREATE, so readers must handle
     * null.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroyInstance() {
        conferenceService = null
        conferenceStore = null
    }
}
