package cn.jiajixin.nuwa;

/**
 * Empty stand-in for the Nuwa hot-fix library, which no registry serves.
 */
public class Hack {
}
