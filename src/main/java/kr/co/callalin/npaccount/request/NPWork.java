package kr.co.callalin.npaccount.request;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import kr.co.callalin.util.DebugLog;

/**
 * Runs queued requests one at a time, in order, on a worker thread; nowWorking allows at most one
 * poller.
 */
public class NPWork
{
	AtomicBoolean nowWorking = new AtomicBoolean(false);		// 폴링중이냐?
	NPRequest prevRequest;
	BlockingQueue<NPRequest> workQueue = new LinkedBlockingQueue<NPRequest>();		// 리퀘스트 담는다.

	private void pollingJobs()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				while(true)		// 큐가 빌 때까지 작업을 꺼내 실행한다.
				{
					DebugLog.logDebug("polloingJobs Start");
					NPRequest request = workQueue.poll();
					if(request == null)
					{
						// A run() that queues between the empty poll and this reset saw the flag
						// still set, so the recheck picks its request up.
						nowWorking.set(false);
						DebugLog.logDebug("polling Stop (no jobs)");
						if(workQueue.isEmpty() || !nowWorking.compareAndSet(false, true))		// 그 사이 들어온 작업은 이어서 실행.
						{
							return;					// 다음 run() 호출 때 상태값 비교해서 다시 폴링함.
						}
					} else {
						request.exec();			// 작업이 있으면 실행.
					}
					DebugLog.logDebug("pollingJobs Rewind");
				}
			}
		}).start();
	}

	public void run(NPRequest request)
	{
		workQueue.add(request);
		if(nowWorking.compareAndSet(false, true))			// 폴링을 안돌고 있는 경우 폴링함수를 호출함.
		{
			pollingJobs();
		} else {
			DebugLog.logDebug("NPWork just add request");
		}
	}

}
