/*
 * Stand-in for the native library of the engine and the game (libcocos2dcpp.so). Each native
 * method of com.valnetor.devilgowhere.Utils writes its name and arguments to the Android log,
 * tag cocos2dcpp, e.g. "paySuccess 6".
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, text));
}

#define NAME(m) JNIEXPORT void JNICALL Java_com_valnetor_devilgowhere_Utils_##m
#define NONE(m) NAME(m)(JNIEnv *env, jclass cls) { say(env, #m); }
#define INT(m) NAME(m)(JNIEnv *env, jclass cls, jint a) \
	{ char s[64]; snprintf(s, sizeof s, #m " %d", (int) a); say(env, s); }

INT(selectLearningColor)
NONE(activateGameSuccess)
INT(paySuccess)
INT(payPackageSuccess)
NONE(payFailed)
INT(buyGiftSuccess)
NONE(buyGiftFailed)
NONE(rechargeEnegy)
INT(currentGold)
NONE(payForNextLevel)
NONE(answerDialogOrPause)
NONE(removeKeyGuide)
NONE(readyToShowKeyGuide)
NONE(showKeyGuide)
INT(useSkill)
NAME(leftStickChanged)(JNIEnv *env, jclass cls, jfloat angle, jfloat length)
	{ char s[64]; snprintf(s, sizeof s, "leftStickChanged %g %g", angle, length); say(env, s); }
NONE(selectProp)
NONE(switchMainGunBullet)
NONE(useProp)
NONE(clickBack)
INT(touchKeyCode)
INT(touchKeyUp)
NONE(keyUp)
NONE(moveUp)
NONE(moveDown)
NONE(moveRight)
NONE(moveLeft)
NONE(touchPlane)
NONE(resetColor)
NONE(reviveSuccess)
NONE(reviveFailed)
NONE(exitGame)
NONE(cancelExitGame)
