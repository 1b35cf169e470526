package com.yk.banan.dao;

/**
 * Channel table access; WelcomeActivity only declares a field of this type (the channel list is
 * kept by response.ChannelManage).
 */
public class ChannelDao {
}
