/*
 * Declares the Dagger component that builds the app's object graph from ApplicationModule and
 * fills @Inject fields in the app, repositories, view models, screens, adapters, services,
 * receivers and workers. Each inject overload takes one concrete type, and Dagger generates a
 * members injector for that type only, so a class not listed here cannot be injected through this
 * component. Because the component is @Singleton, each @Singleton provider in the module yields
 * one instance shared by every target injected by the same component instance. Unscoped providers
 * give a fresh object on each injection. Injected fields stay unset until inject runs on that
 * target, so it must run before they are read.
 */
package com.renvovo.checkclock.di

import com.renvovo.checkclock.App
import com.renvovo.checkclock.repository.FirebaseRepository
import com.renvovo.checkclock.repository.LocalRepository
import com.renvovo.checkclock.service.BootCompleteReceiver
import com.renvovo.checkclock.service.MyFirebaseMessagingService
import com.renvovo.checkclock.service.TrackerReceiver
import com.renvovo.checkclock.service.TrackerService
import com.renvovo.checkclock.ui.do_absent.BapAbsentActivity
import com.renvovo.checkclock.ui.do_absent.DoAbsentActivity
import com.renvovo.checkclock.ui.izin.IzinActivity
import com.renvovo.checkclock.ui.login.LoginActivity
import com.renvovo.checkclock.ui.main.MainActivity
import com.renvovo.checkclock.ui.main.MainFragment
import com.renvovo.checkclock.ui.main.MyMapFragment
import com.renvovo.checkclock.ui.main.NotifKSActivity
import com.renvovo.checkclock.ui.sales.SalesProductItemActivity
import com.renvovo.checkclock.ui.sales.SalesRecordActivity
import com.renvovo.checkclock.ui.sales.ScannerActivity
import com.renvovo.checkclock.ui.sales.menuhistory.SalesHistoryActivity
import com.renvovo.checkclock.ui.sales.order.SalesFormOrderActivity
import com.renvovo.checkclock.ui.sales.order.SalesFormReviewOrderActivity
import com.renvovo.checkclock.ui.sales.order.SalesOrderActivity
import com.renvovo.checkclock.ui.sales.promo.AddPlenogramActivity
import com.renvovo.checkclock.ui.sales.promo.AddPromoActivity
import com.renvovo.checkclock.ui.sales.promo.PromoListActivity
import com.renvovo.checkclock.ui.sales.target.FormRecordAdapter
import com.renvovo.checkclock.ui.sales.target.SalesTargetAdapter
import com.renvovo.checkclock.ui.sales.target.SalesTargetDetailActivity
import com.renvovo.checkclock.ui.sales.target.TargetActivity
import com.renvovo.checkclock.ui.sales.updateprice.UpdatePriceActivity
import com.renvovo.checkclock.ui.sales.updatestock.UpdateStockActivity
import com.renvovo.checkclock.ui.schedule.DetailScheduleActivity
import com.renvovo.checkclock.ui.schedule.ScheduleActivity
import com.renvovo.checkclock.ui.splash.SplashActivity
import com.renvovo.checkclock.ui.storelist.MapActivity
import com.renvovo.checkclock.ui.storelist.StoreListActivity
import com.renvovo.checkclock.ui.storelist.StoreRecyclerViewAdapter
import com.renvovo.checkclock.ui.webview.WebViewActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import com.renvovo.checkclock.worker.AutoActivateTrackingWorker
import com.renvovo.checkclock.worker.SendTrackingWorker
import com.renvovo.checkclock.worker.TrackerWorker
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [ApplicationModule::class])
interface ApplicationComponent {
    /**
     * Injects the application object itself, so its fields come from the same graph as every other
     * target.
     */
    fun inject(app: App)

    /**
     * Repositories are injected by field rather than constructed by Dagger, because the module
     * creates them with no-argument constructors.
     */
    fun inject(repository: FirebaseRepository)
    fun inject(repository: LocalRepository)

    /**
     * View models also receive their dependencies through field injection.
     */
    fun inject(model: FirebaseModel)
    fun inject(model: LocalModel)

    /**
     * Activities and fragments are created by Android, not Dagger, so they need these
     * member-injection methods.
     */
    fun inject(ui: BapAbsentActivity)
    fun inject(doAbsentActivity: DoAbsentActivity)
    fun inject(it: IzinActivity)
    fun inject(loginActivity: LoginActivity)
    fun inject(mainActivity: MainActivity)
    fun inject(mainFragment: MainFragment)
    fun inject(ui: MyMapFragment)
    fun inject(notifKS: NotifKSActivity)
    fun inject(salesProductItemActivity: SalesProductItemActivity)
    fun inject(ui: SalesRecordActivity)
    fun inject(scannerActivity: ScannerActivity)
    /**
     * Dagger picks the overload by parameter type, so the parameter name has no effect on which
     * members are injected.
     */
    fun inject(salesFormOrderActivity: SalesHistoryActivity)
    fun inject(scannerActivity: SalesFormOrderActivity)
    fun inject(ui: SalesFormReviewOrderActivity)
    fun inject(ui: SalesOrderActivity)
    fun inject(ui: AddPlenogramActivity)
    fun inject(ui: AddPromoActivity)
    fun inject(ui: PromoListActivity)
    /**
     * Adapters are plain classes, yet they are still filled through the component rather than
     * through constructor parameters.
     */
    fun inject(ui: FormRecordAdapter)
    fun inject(ui: SalesTargetAdapter)
    fun inject(ui: SalesTargetDetailActivity)
    fun inject(ui: TargetActivity)
    fun inject(ui: UpdatePriceActivity)
    fun inject(ui: UpdateStockActivity)
    fun inject(detailScheduleActivity: DetailScheduleActivity)
    fun inject(scheduleActivity: ScheduleActivity)
    fun inject(splashActivity: SplashActivity)
    fun inject(mapActivity: MapActivity)
    fun inject(activity: StoreListActivity)
    fun inject(adapter: StoreRecyclerViewAdapter)
    fun inject(it: WebViewActivity)

    /**
     * Services, receivers and workers are also instantiated by the platform, so they are injected
     * by field like the screens.
     */
    fun inject(service: TrackerService)
    fun inject(receiver: TrackerReceiver)
    fun inject(receiver: BootCompleteReceiver)
    fun inject(service: MyFirebaseMessagingService)
    fun inject(worker: SendTrackingWorker)
    fun inject(worker: TrackerWorker)
    fun inject(worker: AutoActivateTrackingWorker)
}
