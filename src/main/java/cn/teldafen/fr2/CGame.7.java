package cn.teldafen.fr2;

import com.argtfuqian.FuQianInterface;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;

public class CGame extends Canvas implements Runnable, FuQianInterface{

    private static RecordStore g_rcData;
	
	public static int LingQiScore = 0;
	public static int BoxScore = 0;
	public static int BossScore = 0;
	public static boolean showSMS=true;
	public static boolean openInlaySave=false;
	private static byte sendTurn = 0;
	public static byte[] smsIdIndex = new byte[18];
	private static int smsPrice = 2;
	public static byte[] sendPrice = new byte[]
	{4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2};
	private static char smsIntro[][] = new char[50][];
	private static byte smsIntro_row;
	private static byte smsIntro_pageRowNum;
	private static short smsIntro_width;
	private static byte smsIntro_rowPoint;
	private static boolean other = false;
	public static int smsId = 0;
	public static byte[] smsArray = new byte[1];

	public static byte nowWorldIndex = 7;
	private static boolean startLoad = false;

	public static boolean isPaintShutter = false;

	public static boolean isScreenDark = false;
	public static int[] screenDarkArg = new int[5];

	
	public static byte[] taskState = new byte[CGame.taskMax];
	public static long[] nowLingQiOpen = new long[20];
	public static long[] nowBoxOpen = new long[20];
	public static long[] nowTriggerOpen = new long[20];
	public static long[] nowFilmOpen = new long[20];
	public static long nowOptionOpen;

	public static byte drawSceneNameTime = 0;

	// each long holds the open flags of 64 consecutive indices
	private void setBoxOpen(short boxOpenIndex)
	{
		nowBoxOpen[boxOpenIndex / 64] |= (long) ((long) 1 << (boxOpenIndex % 64));
	}
	public static boolean isHeroFly = false;
	public static boolean isHeroFly_free = false;

	public static void setLingQipen(short boxOpenIndex)
	{
	    nowLingQiOpen[boxOpenIndex / 64] |= (long) ((long) 1 << (boxOpenIndex % 64));
	}
	
	public static void setScreenDark(int dark)
	{
		screenDarkArg[0] = 80;
		screenDarkArg[1] = (359 / screenDarkArg[0]) + 1;
		screenDarkArg[2] = dark;
		screenDarkArg[3] = Maths.Rand(0, 7);
		screenDarkArg[4] = 0;
		isScreenDark = true;
	}
	private static byte qqPointTask = 0;
	private static byte qqPointBoss = 0;
	private static byte qqPointAD = 0;
	private static byte qqPointNow = 0;
	private static byte qqPointSend = 0;
	private static int qqPointBossList = 0;
	private static int qqPointADList = 0;
	public static byte[][] rmsIndex = new byte[][]
	{
		{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
		{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}
	};
	public static byte rmsNewIndex = -1;
	private static byte saveId=0;
	
	private static void setSmsIntro(short smsIntro_Width)
	{
		other = false;
		smsIntro_row = 0;
		smsIntro_pageRowNum = (byte) (310 / (Data.FONT_SIZE_H + 5));
		smsIntro_width = smsIntro_Width;
		smsIntro_rowPoint = 0;
	}
	public static void setTaskState(byte taskId,byte state)
	{
		taskState[taskId] = state;
		
	}

	private boolean smsCode()
	{
		boolean isSMSSuccess = false;
		try
		{
			MessageConnection con = null;
			con.send(null);
			isSMSSuccess = true;
		}
		catch (Exception ex1)
		{
		}
		return isSMSSuccess;
	}

	// splits the text into rows at '#', '\n' or when the row width is reached
	private static void smsIntro_add(char[] aChars)
	{
		int idx = 0;
		int tmpWidth = (Data.FONT_SIZE_W << 1);

		for (int i = 0; i < aChars.length; i++)
		{
			tmpWidth += Data.FONT_SMALL.charWidth(aChars[i]);

			if ((aChars[i] == '#'))
			{
				smsIntro[smsIntro_row] = new char[i - idx];

				for (int s = 0; s < smsIntro[smsIntro_row].length; s++)
				{
					smsIntro[smsIntro_row][s] = aChars[idx + s];
				}

				tmpWidth = (Data.FONT_SIZE_W << 1);
				idx = i + 1;
				smsIntro_row++;
			}

			if ((aChars[i] == '\n'))
			{
				smsIntro[smsIntro_row] = new char[i - idx];

				for (int s = 0; s < smsIntro[smsIntro_row].length; s++)
				{
					smsIntro[smsIntro_row][s] = aChars[idx + s];
				}

				tmpWidth = (Data.FONT_SIZE_W << 1);
				idx = i + 1;
				smsIntro_row++;
			}

			if ((tmpWidth >= smsIntro_width) || (i == aChars.length - 1))
			{
				smsIntro[smsIntro_row] = new char[(i - idx) + 1];

				for (int s = 0; s < smsIntro[smsIntro_row].length; s++)
				{
					smsIntro[smsIntro_row][s] = aChars[idx + s];
				}

				tmpWidth = (Data.FONT_SIZE_W << 1);
				idx = i + 1;
				smsIntro_row++;
			}
		}
	}

	public boolean FuQianCB(int code, String msg)
	{
		send_done();

		return true;
	}
	private static int sendNum()
	{
		return CGame.checkPayMax() ? (0) : smsIdIndex[smsArray[smsId]] < 0 ? 0 : sendNum(smsArray[smsId]) <= 0 ? (0) : smsIdIndex[smsArray[smsId]] % (sendNum(smsArray[smsId])); 
	}

	private static int sendNum(int smsId)
	{

		return sendPrice[smsId] / smsPrice;
	}
	private static int sendPirce(int smsId)
	{

		return sendPrice[smsId];
	}
	
	private void turnOff()
	{
		drawSceneNameTime = 0;
		startLoad = false;
		isPaintShutter = false;
		ClearKey();
	}

	private void turnOn()
	{
		SetGameStatus(gotoState);
		drawSceneNameTime = 0;
		startLoad = false;
		isPaintShutter = false;
		ClearKey();
	}

	private static int gotoState = 0;

	public static byte[] saveRMS_loaderIndex(byte fileId,boolean saveLoader)
	{
		if(saveLoader)
		{
			CGame.rmsNewIndex = fileId;
			
			for (int i = 0; i < 3; i++)
			{
				CGame.rmsIndex[CGame.rmsNewIndex][i + 0] = Hero.f_Id[i];
			}
	
			for (int i = 0; i < 6; i++)
			{
				CGame.rmsIndex[CGame.rmsNewIndex][i + 4] = Hero.getLV(i);
				CGame.rmsIndex[CGame.rmsNewIndex][i + 11] = Hero.f_Id_all[i];
			}
	
			CGame.rmsIndex[CGame.rmsNewIndex][3] = Hero.f_Len;
			CGame.rmsIndex[CGame.rmsNewIndex][10] = Hero.f_Len_all;
		}
		ByteArrayOutputStream byteArrayOutputStream = null;

		try
		{
			byteArrayOutputStream = new ByteArrayOutputStream();

			DataOutputStream dataoutputstream = new DataOutputStream(byteArrayOutputStream);
			dataoutputstream.writeByte(CGame.rmsNewIndex);

			for (int i = 0; i < 2; i++)
			{
				for (int ii = 0; ii < rmsIndex[i].length; ii++)
				{
					dataoutputstream.writeByte(rmsIndex[i][ii]);
				}
			}

			dataoutputstream.writeByte(qqPointTask);
			dataoutputstream.writeByte(qqPointBoss);
			dataoutputstream.writeByte(qqPointAD);
			dataoutputstream.writeByte(qqPointNow);
			dataoutputstream.writeByte(qqPointSend);
			dataoutputstream.writeInt(qqPointBossList);
			dataoutputstream.writeInt(qqPointADList);
		}
		catch (IOException ioException)
		{
		}
		
		return byteArrayOutputStream.toByteArray();
	}
	public static byte[] saveRMS_key()
	{
		ByteArrayOutputStream byteArrayOutputStream = null;

		try
		{
			byteArrayOutputStream = new ByteArrayOutputStream();

			DataOutputStream dataoutputstream = new DataOutputStream(byteArrayOutputStream);
			dataoutputstream.writeShort(Resourse.Object[0].getPx());
			dataoutputstream.writeShort(Resourse.Object[0].getPy());
			dataoutputstream.writeByte(nowWorldIndex);
			dataoutputstream.writeInt(taskState.length);

			for (int i = 0; i < taskState.length; i++)
			{
				dataoutputstream.writeByte(taskState[i]);
			}

			for (int i = 0; i < 20; i++)
			{
				dataoutputstream.writeLong(nowBoxOpen[i]);
				dataoutputstream.writeLong(nowLingQiOpen[i]);
				dataoutputstream.writeLong(nowTriggerOpen[i]);
				dataoutputstream.writeLong(nowFilmOpen[i]);
			}

			dataoutputstream.writeBoolean(showSMS);
			dataoutputstream.writeBoolean(openInlaySave);
			dataoutputstream.writeLong(nowOptionOpen);
			dataoutputstream.writeBoolean(isHeroFly);
			dataoutputstream.writeBoolean(Plant.isOpenPlant);
			dataoutputstream.writeBoolean(isHeroFly_free);
			dataoutputstream.writeInt(Hero.getMoney());
			dataoutputstream.writeByte(Script.LvMax);
			dataoutputstream.writeInt(CGame.LingQiScore);
			dataoutputstream.writeInt(CGame.BoxScore);
			dataoutputstream.writeInt(CGame.BossScore);
			dataoutputstream.writeShort(FightingGame.EXP_MUL);
			dataoutputstream.writeInt(GMenu.LingQi);

			for (byte i = 0; i < 6; i++)
			{
				dataoutputstream.writeShort(GMenu.HPAdd[i]);
				dataoutputstream.writeShort(GMenu.MPAdd[i]);
				dataoutputstream.writeShort(GMenu.GoodsHPAdd[i]);
				dataoutputstream.writeShort(GMenu.GoodsMPAdd[i]);
				dataoutputstream.writeShort(GMenu.GoodsATKAdd[i]);
				dataoutputstream.writeShort(GMenu.GoodsDEFAdd[i]);
			}

			for (int i = 0; i < 6; i++)
			{
				dataoutputstream.writeInt(Hero.heroExp[i]);
				dataoutputstream.writeShort(Hero.n_heroPro[i][2]);
				dataoutputstream.writeShort(Hero.n_heroPro[i][3]);
			}

			for (int i = 0; i < 6; i++)
			{
				for (int ii = 0; ii < 6; ii++)
				{
					dataoutputstream.writeShort(Hero.Inlay_pro[i][ii]);
				}
			}

			dataoutputstream.writeByte(Hero.Skill_Pro.length);

			for (int i = 0; i < Hero.Skill_Pro.length; i++)
			{
				dataoutputstream.writeByte(Hero.Skill_Pro[i].length);

				for (int ii = 0; ii < Hero.Skill_Pro[i].length; ii++)
				{
					dataoutputstream.writeShort(Hero.Skill_Pro[i][ii]);
				}
			}

			for (int i = 0; i < 96; i++)
			{
				for (int ii = 0; ii < 19; ii++)
				{
					dataoutputstream.writeShort(Hero.Bag[i][ii]);
				}
			}
			for (int i = 0; i < 24; i++)
			{
				for (int ii = 0; ii < 6; ii++)
				{
					dataoutputstream.writeLong(Plant.palntBag[i][ii]);
				}
			}
			   	dataoutputstream.writeByte(Equ.swordIndex);
		}
		catch (IOException e)
		{
		}
		return byteArrayOutputStream.toByteArray();
	}
	public static boolean saveRMS(String rmsName)
	{   	System.out.println("rms=="+rmsName);
		try
		{
			
			boolean newRMS = false;
			g_rcData = RecordStore.openRecordStore(rmsName, true);
			newRMS = g_rcData.getNumRecords() < 1;
			byte[] bytes;
			if(rmsName.equals("frxxz2_l1"))
			{
				saveId=0;
				bytes = saveRMS_key();
			}
			else if(rmsName.equals("frxxz2_l2"))
			{
				saveId=1;
				bytes = saveRMS_key();
			}
			else
			{
				bytes = saveRMS_loaderIndex(saveId,true);
			}

			if (newRMS)
				g_rcData.addRecord(bytes, 0, bytes.length);
			else
				g_rcData.setRecord(1, bytes, 0, bytes.length);

			g_rcData.closeRecordStore();
			System.gc();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return false;
		}
		finally
		{
			try
			{
				g_rcData.closeRecordStore();
			}
			catch (Exception closeException)
			{
			}
		}
		if(!rmsName.equals("frxxz2_l0"))
		{
			return saveRMS("frxxz2_l0");
		}
		return true;
	}
	public static byte[] saveRMS_del_loaderIndex()
	{
		ByteArrayOutputStream byteArrayOutputStream = null;

		try
		{
			byteArrayOutputStream = new ByteArrayOutputStream();

			DataOutputStream dataoutputstream = new DataOutputStream(byteArrayOutputStream);
			dataoutputstream.writeByte(rmsNewIndex);

			for (int i = 0; i < 2; i++)
			{
				for (int ii = 0; ii < rmsIndex[i].length; ii++)
				{
					dataoutputstream.writeByte(rmsIndex[i][ii]);
				}
			}

			dataoutputstream.writeByte(qqPointTask);
			dataoutputstream.writeByte(qqPointBoss);
			dataoutputstream.writeByte(qqPointAD);
			dataoutputstream.writeByte(qqPointNow);
			dataoutputstream.writeByte(qqPointSend);
			dataoutputstream.writeInt(qqPointBossList);
			dataoutputstream.writeInt(qqPointADList);
		}
		catch (IOException ioException)
		{
		}
		
		return byteArrayOutputStream.toByteArray();
	}
	public static boolean saveRMSsms()
	{
		
		
		try
		{
			boolean newRMS = false;
			g_rcData = RecordStore.openRecordStore("frxxz2_l3", true);
			newRMS = g_rcData.getNumRecords() < 1;
		
				byte[] bytes = new byte[19];

				for (int i = 0; i < 18; i++)
				{
					bytes[i] = smsIdIndex[i];
				}

				bytes[18] = sendTurn;
				if (newRMS)
					g_rcData.addRecord(bytes, 0, 19);
				else
					g_rcData.setRecord(1, bytes, 0, 19);

			

			g_rcData.closeRecordStore();

			return true;
		}
		catch (Exception exception)
		{
			exception.printStackTrace();

			return false;
		}
		finally
		{
			try
			{
				g_rcData.closeRecordStore();
			}
			catch (Exception closeException)
			{
			}
		}
	}
	
}
