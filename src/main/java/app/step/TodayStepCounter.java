/*
 * Turns readings of the step-counter sensor into a count of steps taken today that carries across
 * reboots and date changes, and reports that count to a StepChangeListener. onSensorChanged first
 * decides whether the device has rebooted by comparing the current and stored boot times and the
 * last stored sensor reading. It then picks a branch by reboot and by whether the date stored
 * under "step_today" differs from today. The branches set a baseline reading (stepOffset) and
 * today's total (addedStep) and persist them through StepPrefs, so the preferences, not just these
 * fields, carry the state between events and instances.
 */
package app.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.util2.AdLog;
import app.util2.DateUtils;
import app.util.FileUtils;
import app.util2.MoneyPrefs;

/**
 * Only TYPE_STEP_COUNTER events are handled; accuracy changes are ignored.
 */
public class TodayStepCounter implements  SensorEventListener {

	private static final String TAG = "TodayStepCounter2";

	/**
	 * The sensor reading that today's steps are measured from; it is set to the current reading on
	 * a reboot or a date change.
	 */
	private int stepOffset = 0;
	/**
	 * Scratch value for the steps between the stored reading and the current one.
	 */
	private int stepDelta = 0;
	/**
	 * Steps counted today; it is mirrored to StepPrefs and passed to the listener.
	 */
	private int addedStep = 0;

	private Context context ;
	/**
	 * The date last stored under step_today, compared with getTodayDate to detect a new day.
	 */
	private String lastTodayDate ;

	
	private StepChangeListener listener ;

	public  TodayStepCounter(Context ctx,StepChangeListener step){
		context = ctx ;
		listener = step ;
		SensorInitializer.initialize(context) ;
	}
	
	
	private String getTodayDate() {
		return DateUtils.getYearMonthDay() ;
	}


	/**
	 * Reads the persisted total rather than trusting the field, so updates saved by another
	 * instance are seen, and refreshes the field from it.
	 */
	public int getCurrentStep() {
		addedStep = StepPrefs.getAddedStep(context);
		return addedStep;
	}

	 @Override
	    public void onSensorChanged(SensorEvent event)  {
		  if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
			  // The sensor reports a float running total since boot, which is truncated to int
			  // here.
			  int values = (int) event.values[0];
			  AdLog.log_d(TAG, "StepUtil onSensorChanged counterStep: " + values);
			  lastTodayDate = MoneyPrefs.getString(context, "step_today");
			  AdLog.log_d(TAG, "StepUtil onSensorChanged lastTodayDate: " + lastTodayDate);
			  AdLog.log_d(TAG, "StepUtil onSensorChanged 当前开机时间-上一次的开机时间的秒数差值: "
					  + DateUtils.getSecondDiffByTwoTime(StepPrefs.getBootTime(), StepPrefs.getLastBootTime(context)));
			  // A stored boot time of 0 skips every check, so a run with no saved boot time is
			  // never treated as a reboot.
			  boolean isRestart = false ;
			  //先判断是不是重启过手机（判断当前的开机时间大于上一次记录的开机时间）
			  if(StepPrefs.getLastBootTime(context) != 0){
				  FileUtils.writeTxtToFile("TodayStepCounter2"+"  当前开机时间:"+StepPrefs.getBootTime()+"  上一次的开机时间:"+StepPrefs.getLastBootTime(context)+"  当前开机时间-上一次的开机时间的秒数差值: "
						  +DateUtils.getSecondDiffByTwoTime(StepPrefs.getBootTime(), StepPrefs.getLastBootTime(context)));
				  // For example, boot times 08:00:58 and 08:01:03 fall in different minutes but
				  // are only 5 s apart, so this counts as a reboot only if the reading is 0 or
				  // below the last stored reading. Boot times within the same minute never count
				  // as a reboot.
				  if (StepPrefs.getBootTime() > StepPrefs.getLastBootTime(context)) {
					  //开机时间时间戳不相等，但是年月日时分有可能一样，这样的话，就不是重启了
						 if(DateUtils.getYearMonthDayHourMinute(StepPrefs.getBootTime()).equals(DateUtils.getYearMonthDayHourMinute(StepPrefs.getLastBootTime(context)))){
							AdLog.log_d(TAG, "StepUtil onSensorChanged: 开机时间时间戳不一样，但是年月日时分秒是一样的");
							FileUtils.writeTxtToFile("TodayStepCounter2"+"  开机时间时间戳不一样，但是年月日时分秒是一样的");
						 }else{
							 //当前开机时间，比上一次的开机时间大，但是相差的秒数也有可能很小（所以这里就需要判断相差的开机时间秒数是否比较大 这里判断大于10秒，就是重启过）
							 if (DateUtils.getSecondDiffByTwoTime(StepPrefs.getBootTime(), StepPrefs.getLastBootTime(context)) > 10 || values ==0
									 ||  values < StepPrefs.getLastSensorStep(context)) { ///如果两次开机时间的秒数差值大于10s，则说明中途重启过此时不能用减法，如果values突然变为0或者当前的step小于保存的步数，就是重启过
								 FileUtils.writeTxtToFile("TodayStepCounter2"+"  当前开机时间，比上一次的开机时间大，那么就是重启过");
								 isRestart = true;
							 }else{
								 AdLog.log_d(TAG, "StepUtil onSensorChanged: 开机时间时间戳不一样，但是年月日时分是一样的，相差的秒数在10秒之内");
								 FileUtils.writeTxtToFile("TodayStepCounter2"+"  开机时间时间戳不一样，但是年月日时分是一样的，相差的秒数在10秒之内");
							 }
						 }
				  }
			  }
			  AdLog.log_d(TAG, "StepUtil onSensorChanged 是否重启手机: " + isRestart);
			  if (isRestart) {
				  AdLog.log_d(TAG, "StepUtil onSensorChanged  重启过: ");
				  ///如果两次开机时间的秒数差值大于10s，则说明中途重启过此时不能用减法，如果values突然变为0或者当前的step小于保存的步数，就是重启过
					StepPrefs.saveLastSensorStep(context, 0);
					  //保存最后手机的开机时间戳
					StepPrefs.saveLastBootTime(context);
				  // On a reboot that falls on a new day, the server total is cleared and today's
				  // date is stored before the count is rebuilt from what the sensor has read since
				  // boot.
				  if (!getTodayDate().equals(lastTodayDate)) {
					  AdLog.log_d(TAG, "StepUtil 跨天将存储到本地的服务器步数清零: ");
					  StepPrefs.saveServerTotalStep(context,0);
					  lastTodayDate = getTodayDate();
					  MoneyPrefs.putString(context,"step_today",lastTodayDate);
					  if(values > 0){
						  // The getManyDaysOfHour gap between now and the saved exit time (logged
						  // as hours across the day change) picks the case. Before 1 o'clock or
						  // with a gap under 1, nothing is counted. With a gap over 48, nothing is
						  // counted. Otherwise the reading is spread over the gap.
						  if(DateUtils.getHourOfDay() >= 1 && DateUtils.getManyDaysOfHour(System.currentTimeMillis(),StepPrefs.getExitTime(context)) >=1) {
							  if(DateUtils.getManyDaysOfHour(System.currentTimeMillis(),StepPrefs.getExitTime(context)) > 48){
								  addedStep = 0 ;
								  StepPrefs.saveAddedStep(context,addedStep);
								  stepOffset = values;
								  StepPrefs.saveStepOffset(context,stepOffset);
								  FileUtils.writeTxtToFile("重启的情况下 跨天大于两天，不计算累计步数"+"  当前传感器步数值:"+values
										  +"  当前累计步数mAddStep:"+addedStep+"  当前步数偏移值:"+stepOffset);

							  }else{
								  // Division happens before multiplication and is integer. For
								  // example, a reading of 3000, a gap of 20 and hour 6 give
								  // 3000/20*6 = 900 steps for today.
								  addedStep = (values / DateUtils.getManyDaysOfHour(System.currentTimeMillis(),StepPrefs.getExitTime(context))) * DateUtils.getHourOfDay();
								  StepPrefs.saveAddedStep(context,addedStep);
								  stepOffset = values;
								  StepPrefs.saveStepOffset(context,stepOffset);
								  FileUtils.writeTxtToFile("重启的情况下  跨天 当前传感器步数值:"+values+"  跨天小时数:"
										  +DateUtils.getManyDaysOfHour(System.currentTimeMillis(),StepPrefs.getExitTime(context))+"  今天小时数:"+ DateUtils.getHourOfDay()
								   			+"  当前累计步数mAddStep:"+addedStep+"  当前步数偏移值:"+stepOffset);

							  }
						  }else {
							  AdLog.log_d(TAG, "StepUtil onSensorChanged 跨天小时数小于1: ");
							  addedStep = 0 ;
							  StepPrefs.saveAddedStep(context,addedStep);
							  stepOffset = values;
							  StepPrefs.saveStepOffset(context,stepOffset);
							  FileUtils.writeTxtToFile("重启的情况下 跨天小于一个小时，不计算累计步数"+"  当前传感器步数值:"+values
									 +"  当前累计步数mAddStep:"+addedStep+"  当前步数偏移值:"+stepOffset);

						  }
				  }else{
					  // Reached when the reading is not positive, so today's total starts at that
					  // reading.
					  addedStep = values ;
					  StepPrefs.saveAddedStep(context,addedStep);
					  stepOffset = values;
					  StepPrefs.saveStepOffset(context,stepOffset);
					  FileUtils.writeTxtToFile("重启的情况下 跨天大于两天，不计算累计步数"+"  当前传感器步数值:"+values
							  +"  当前累计步数mAddStep:"+addedStep+"  当前步数偏移值:"+stepOffset);

				  }



			 } else {

					  // On a same-day reboot the counter restarted, so everything read since boot
					  // is added to the stored total and becomes the new baseline.
					  AdLog.log_d(TAG, "StepUtil 重启不跨天: ");
					  stepOffset = values ;
					  StepPrefs.saveStepOffset(context,stepOffset);
					  addedStep = StepPrefs.getAddedStep(context) ;
					  addedStep = addedStep + values ;
					  StepPrefs.saveAddedStep(context,addedStep);
					  FileUtils.writeTxtToFile("重启的情况下 不跨天"+"  当前传感器步数值:"+values+"  当前累计步数mAddStep:"+addedStep+"  当前步数偏移值:"+stepOffset);

			  }

			  } else {
				  //这里是 没有重启的情况
				  lastTodayDate = MoneyPrefs.getString(context,"step_today","");
				  // With no reboot, the work starts from the stored total.
				  addedStep = StepPrefs.getAddedStep(context) ;
				  AdLog.log_d(TAG, "StepUtil onSensorChanged  累计步数: "+addedStep);
				  FileUtils.writeTxtToFile("没有重启的情况下  上一次保存的日期:"+lastTodayDate+"  今天日期:"+getTodayDate()+"  当前累计步数mAddStep:"+addedStep);
				  int curLastSensorStep = StepPrefs.getLastSensorStep(context) ;
				  AdLog.log_d(TAG, "StepUtil onSensorChanged  lastSensorStep: "+curLastSensorStep);
				  if (!getTodayDate().equals(lastTodayDate)) {
					  // A stored last reading of -1 is treated as first use, so no earlier steps
					  // are carried over.
					  if(curLastSensorStep != -1) {
						  AdLog.log_d(TAG, "StepUtil 跨天将存储到本地的服务器步数清零: ");
						  StepPrefs.saveServerTotalStep(context,0);

						  if(DateUtils.getHourOfDay() >= 1 && (DateUtils.getManyDaysOfHour(System.currentTimeMillis(),StepPrefs.getExitTime(context)) >=1)) {
							  if(DateUtils.getManyDaysOfHour(System.currentTimeMillis(),StepPrefs.getExitTime(context)) > 48){
								  stepOffset = values;
								  addedStep = 0;
								  FileUtils.writeTxtToFile("没有重启的情况下 跨天大于两天，不计算累计步数"+"  当前传感器步数值:"+values
										  +"  当前累计步数mAddStep:"+addedStep);

							  }else{
								  // The count is the steps since the last stored reading; when the
								  // gap exceeds the current hour only today's share is kept. For
								  // example, readings 10000 then 12400 with a gap of 24 at hour 6
								  // give 2400/24*6 = 600. A reading below the stored one counts
								  // from zero.
								  if (values > curLastSensorStep) {
									  if(DateUtils.getManyDaysOfHour(System.currentTimeMillis(),StepPrefs.getExitTime(context)) > DateUtils.getHourOfDay()){
										  stepDelta = values - curLastSensorStep;
										  stepDelta = (stepDelta/(DateUtils.getManyDaysOfHour(System.currentTimeMillis(),StepPrefs.getExitTime(context))))*(DateUtils.getHourOfDay());
									  }else {
										  stepDelta = values - curLastSensorStep;
									  }
								  } else if (values == curLastSensorStep) {
									  // same as the previous one
									  stepDelta = 0;
								  } else {
									  stepDelta = values;
								  }
								  // Each new-day branch makes the current reading the baseline;
								  // the baseline and total are saved after the branches, together
								  // with today's date.
								  stepOffset = values;
								  addedStep = stepDelta;

								  FileUtils.writeTxtToFile("没有重启的情况下，跨天了" + "  上一次保存的传感器步数值:" + curLastSensorStep + "  当前传感器步数值:" + values
										  + "  跨天小时数:"
										  + DateUtils.getManyDaysOfHour(System.currentTimeMillis(), StepPrefs.getExitTime(context)) + "  今天小时数:" + DateUtils.getHourOfDay() + "  今天新增步数:" + addedStep);

							  }
						  }else{
							  stepOffset = values;
							  addedStep = 0;
							  FileUtils.writeTxtToFile("没有重启的情况下 跨天小于一个小时，不计算累计步数"+"  当前传感器步数值:"+values
									  +"  当前累计步数mAddStep:"+addedStep);

						  }


						  AdLog.log_d(TAG, "StepUtil onSensorChanged  跨天: ");
					  }else{
						  AdLog.log_d(TAG, "StepUtil onSensorChanged  第一次使用: ");
						  stepOffset = values;
						  addedStep = 0;
						  FileUtils.writeTxtToFile("没有重启的情况下 第一次使用"+"  当前传感器步数值:"+values
								  +"  当前累计步数mAddStep:"+addedStep);

					  }

					  // Storing the date here sends the next reading on the same day into the
					  // same-day branch.
					  lastTodayDate = getTodayDate();
					  MoneyPrefs.putString(context,"step_today",lastTodayDate);
					  StepPrefs.saveStepOffset(context,stepOffset);
					  StepPrefs.saveAddedStep(context,addedStep);

				  } else {
					  AdLog.log_d(TAG, "StepUtil onSensorChanged  没有跨天: ");
					  stepOffset = StepPrefs.getStepOffset(context);
					  // Apart from the reset to 0 on a reboot, only this branch records the last
					  // reading, which both the reboot check and the new-day delta compare
					  // against.
					  StepPrefs.saveLastSensorStep(context,values); //保存最后一次的传感器步数
					  stepDelta = values - stepOffset;
					  // A change of 5 or fewer leaves both baseline and total unsaved, so small
					  // changes build up. For example, with an offset of 1000 a reading of 1004 is
					  // skipped and a later 1008 adds 8.
					  if(stepDelta > 5){ //大于5步才更新

						  addedStep = addedStep + stepDelta;
						  FileUtils.writeTxtToFile("没有重启的情况下，没跨天" + "  上一次的偏移值mOffsetStep:" + stepOffset + "  当前传感器步数值counterStep:" + values + "  当前累计步数mAddStep:" + addedStep);
						  StepPrefs.saveStepOffset(context,values);
						  StepPrefs.saveAddedStep(context,addedStep);
					  }

				  }

			  }
			  AdLog.log_d(TAG, "StepUtil onSensorChanged  累计步数: "+addedStep);
			  // The listener is notified on every step-counter event, even when the total is
			  // unchanged.
			  if (listener != null) {
				  listener.onChangeStepCounter(addedStep);
			  }
		  }
	 }

			   

	    @Override
	    public void onAccuracyChanged(Sensor sensor, int accuracy) {

	    }
}
